// Stands in for libGDX's Batch (obfuscated name); only a parameter type, every instance is a gfx.Canvas.
package t1;

public interface a_2 {
}
