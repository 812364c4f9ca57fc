package app.ui;

import game.level.Level;
import geom.Bounds;

/**
 * Base of the widgets that read their container as parent (TextLabel, PressButton, ToggleBox,
 * RadioItem, SliderBar, ChallengeButton, AnimatedSprite).
 */
public abstract class Widget extends BaseView {
    // Widgets read the container under this name; BaseView's parent is the container's bounds.
    public BaseContainer parent;
    // A widget's area is its own, sized from its image when it has one.
    public Bounds area;
    private boolean inactive;

    public Widget(BaseContainer container, CellConfig config) {
        super(container, config);
        this.parent = container;
    }

    /** The level of the widget's container. */
    public Level getMapLayer() {
        return container != null ? container.getMapLayer() : null;
    }

    /** True once the widget has been set inactive; an inactive widget is not drawn. */
    public boolean isInactive() {
        return inactive;
    }

    @Override
    public void setActive(boolean state) {
        super.setActive(state);
        this.inactive = !state;
    }
}
