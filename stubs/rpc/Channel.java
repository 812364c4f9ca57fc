// Stand-in for the RPC library's channel, the connection a stub sends its calls on.
package rpc;

public abstract class Channel {
}
