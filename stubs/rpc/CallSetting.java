// Stand-in for the RPC library's per-call setting, a plain value carried in CallOptions.
package rpc;

public class CallSetting {
}
