/*
 * A screen that shows one container at a time from a list and steps through it, with two side
 * panels drawn in the parent screen's camera. update first runs the current container; if that
 * gives no action, it tests the panels against the touch point mapped through the parent camera,
 * and it consumes the codes 100, 101 and 102. Switching restores the old container's size, makes
 * the new one current, installs an input chain with its handler ahead of the shared input state,
 * and rebuilds visibleItems in rotated order. The fields are not assigned in this class.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import game.scene.Screen;
import java.util.List;
import gfx.Canvas;
import collision.Ray;
import graphics.OrthographicCamera;
import com.badlogic.gdx.InputMultiplexer;
import geom.Vector3;
import input.ActionCode;
import input.InputHandler;

public abstract class WidgetCarousel implements Screen {
    protected Canvas renderer;
    protected List<BaseContainer> items;
    protected List<BaseContainer> visibleItems;
    protected BaseContainer current;
    protected InputHandler inputState;
    protected ToggleBox leftPanel;
    protected ToggleBox rightPanel;
    protected int index;
    protected Screen parent;


    /**
     * A new multiplexer replaces the previous processor each time, and the container's handler
     * comes first, so it sees events before inputState.
     */
    private void updateInputChain() {
        InputMultiplexer chain = new InputMultiplexer();
        chain.addProcessor(current.inputHandler);
        chain.addProcessor(inputState);
        Gdx.input.setInputProcessor(chain);
    }

    /**
     * visibleItems starts at index and wraps around: items A B C D with index 2 give C D A B.
     */
    private void rebuildVisible(int from) {
        visibleItems.clear();
        for (int i = index; items != null && i < items.size(); i++) {
            visibleItems.add(items.get(i));
        }
        for (int i = 0; items != null && i < index && i < items.size(); i++) {
            visibleItems.add(items.get(i));
        }
    }

    @Override
    public void show() {
        current.initInputHandler();
        updateInputChain();
    }

    @Override
    public OrthographicCamera getCamera() {
        return current.getCamera();
    }

    @Override
    public void render() {
        // The parent is resumed every frame before the current container renders; the panels are
        // drawn only when there is a parent, in its projection.
        if (parent != null) {
            parent.resume();
        }
        if (current != null) {
            current.render();
        }
        if (parent != null) {
            renderer.setProjectionMatrix(parent.getCamera().combined);
            renderer.begin();
            leftPanel.draw(renderer);
            rightPanel.draw(renderer);
            renderer.end();
        }
    }

    @Override
    public void dispose() {
        for (BaseContainer item : this.items) {
            item.dispose();
        }
    }

    /**
     * Wraps past the end: with 3 items, index 2 goes to 0.
     */
    public void next() {
        ++this.index;
        if (this.index >= this.items.size()) {
            this.index = 0;
        }

        this.current.restoreSize();
        this.current = this.items.get(this.index);
        this.current.initInputHandler();
        this.updateInputChain();
        this.rebuildVisible(this.index);
    }

    @Override
    public ActionCode update(float delta) {
        ActionCode action = this.current.update(delta);
        Vector3 touch = new Vector3();
        boolean tapped = this.inputState.isTapped();
        boolean pressed = this.inputState.isTapped();
        // Tap and drag flags are cleared on every update, so each gesture counts for only one
        // update.
        this.inputState.resetTap();
        boolean dragging = this.inputState.isDragging();
        this.inputState.resetDrag();
        // Side panels are checked only when the current container produced no action (null, -1 or
        // 0), and only with a parent, whose camera shows them.
        if ((action == null || action.equals(-1) || action.equals(0)) && this.parent != null) {
            if (tapped || pressed || dragging) {
                int screenX = Gdx.input.getX();
                int screenY = Gdx.input.getY();
                Ray ray = this.parent.getCamera().getPickRay(screenX, screenY);
                // The pick ray origin is rounded to whole units in the parent camera's world
                // space.
                touch.x = Math.round(ray.origin.x);
                touch.y = Math.round(ray.origin.y);
                touch.z = Math.round(ray.origin.z);
            }

            // With no pressed or drag flag, a tap tests the left panel and then the right, so the
            // left wins when both hit; otherwise both panels only update their pressed frames.
            if (!pressed && !dragging) {
                if (tapped) {
                    if (this.leftPanel.hitTest(touch.x, touch.y) && this.leftPanel.actionCode != null && !this.leftPanel.actionCode.equals(-1)) {
                        action = this.leftPanel.actionCode;
                    } else if (this.rightPanel.hitTest(touch.x, touch.y) && this.rightPanel.actionCode != null && !this.rightPanel.actionCode.equals(-1)) {
                        action = this.rightPanel.actionCode;
                    }
                }
            } else {
                this.leftPanel.handleTouch(touch.x, touch.y);
                this.rightPanel.handleTouch(touch.x, touch.y);
            }
        }

        // 100 goes to the next item, 102 to the previous, and 101 stays. These three are consumed
        // and return null. Any other code, or none, is passed up.
        if (action == null) {
            return null;
        } else if (action.equals(100)) {
            this.next();
        } else if (action.equals(102)) {
            this.previous();
        } else if (!action.equals(101)) {
            return action;
        }

        // After next, previous or 101, the new current container's size is restored as well.
        this.current.restoreSize();
        return null;
    }

    @Override
    public void resume() {
        if (this.parent != null) {
            this.parent.resume();
        }

        if (this.current != null) {
            this.current.resume();
        }

    }

    /**
     * Wraps before the start: index 0 goes to the last item.
     */
    public void previous() {
        --this.index;
        if (this.index < 0) {
            this.index = this.items.size() - 1;
        }

        this.current.restoreSize();
        this.current = this.items.get(this.index);
        this.current.initInputHandler();
        this.updateInputChain();
        this.rebuildVisible(this.index);
    }

    /**
     * Returns the current container's parent, not this screen's parent field.
     */
    @Override
    public Screen getParent() {
        return this.current.getParent();
    }

    public BaseContainer getCurrent() {
        return this.current;
    }

}
