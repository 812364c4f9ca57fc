// Plain stand-in for the drawing style handed to gfx.Painter.
package view;

public enum Style {
    PRIMARY
}
