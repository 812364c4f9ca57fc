// Plain stand-in for a path object app.render's PolygonWriter creates and never uses.
package shapes;

public class ShapePath {
}
