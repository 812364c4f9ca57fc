// Stands in for libGDX's Color (readable name); members on view.Shade.
package render;

public class Color extends theme.Color {
}
