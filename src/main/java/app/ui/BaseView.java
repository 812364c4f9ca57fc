package app.ui;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import java.util.List;

import actions.Effect;
import actions.ViewAction;
import app.game.GameResources;
import effects.AppearEffect;
import effects.LoopEffect;
import effects.PulseEffect;
import effects.TransitionEffect;
import geom.Bounds;
import geom.Size;
import gfx.Canvas;
import gfx.BitmapFont;
import gfx.ImageRegion;
import gfx.Texture;
import input.ActionCode;
import com.badlogic.gdx.graphics.Color;
import gfx.SpriteBatch;
import gfx.TextureRegion;

/**
 * Base of every child view of a container: the state the containers and the widgets share, and
 * the methods the containers call.
 *
 * <p>The widgets override these methods under several names. Each group of names below is one
 * method: the base version of each name calls the next name of its group, so whichever name a
 * widget overrides is reached from any of them. The first name of a group is guarded, so a
 * widget that overrides none of them gets the group's default.
 */
public abstract class BaseView {
    public Integer id;
    // ToggleBox, RadioItem and SliderBar are given their id under this name too.
    public Integer depth;
    public String name;
    public String caption;
    public Object data;
    public Object userData;
    public Object userObject;
    public ActionCode action;
    public ActionCode actionCode;

    // The cell this view is placed by, under the names the widgets read it by.
    public CellConfig layout;
    public CellConfig cell;
    public CellConfig config;
    public BaseContainer container;
    // The bounds of the container, under the names the widgets read them by.
    public Bounds parentBounds;
    public Bounds parent;
    public Bounds parentArea;
    public Bounds area;

    public gfx.TextureAtlas atlas;
    public GameResources resources;
    public GameResources gameResources;
    public GameResources assets;

    public Bounds bounds;
    public Bounds textBounds;
    public Bounds imageBounds;
    public Bounds hitArea;
    public Bounds position;
    public Bounds textPosition;
    public Size size;
    public ImageRegion texture;
    public Texture background;
    public TextureRegion sprite;
    public BitmapFont label;
    public BitmapFont textLabel;
    public BitmapFont font;
    public Color color;

    public String key;
    public String format;
    public String text;
    public String displayText;
    public String renderedText;
    public String textureKey;
    public String spriteName;
    public Float maxWidth;
    public Float parentWidth;
    public Float wrapWidth;
    public float textOffsetX;
    public float touchX;
    public float touchY;

    public boolean pressed;
    public boolean disabled;
    public boolean enabled = true;
    public boolean passive;
    public boolean textEnabled = true;
    public boolean active;
    public boolean inert;
    public boolean showCaption = true;
    public boolean scrollable;
    public boolean holdMode;
    public boolean toggleMode;
    public boolean selected;
    // Moves the view along its cell's path on every tick.
    public boolean autoMove;

    // Effects started by startEffect; each stays attached until it finishes or stopEffect stops it.
    private final List<Effect> effects = new ArrayList<Effect>();
    private boolean inTouch, inHit, inDraw, inLayout, inHeight, inWidth, inData, inDetach,
            inRefresh, inIdle;

    public BaseView(BaseContainer container, CellConfig config) {
        this.layout = config;
        this.cell = config;
        this.config = config;
        this.container = container;
        this.parentBounds = container != null ? container.bounds : null;
        this.parent = parentBounds;
        this.parentArea = parentBounds;
        this.area = parentBounds;
    }

    // Touch: handleTouch, handlePress, onPress, touchDown. True when the point hits the view.
    public boolean handleTouch(float x, float y) {
        if (inTouch) {
            return false;
        }
        inTouch = true;
        try {
            return handlePress(x, y);
        } finally {
            inTouch = false;
        }
    }

    public boolean handlePress(float x, float y) {
        return onPress(x, y);
    }

    public boolean onPress(float x, float y) {
        return touchDown(x, y);
    }

    public boolean touchDown(float x, float y) {
        return handleTouch(x, y);
    }

    // Hit test: findHit, pickTarget, getActionAt, getHitTarget. The action hit, or null.
    public ActionCode findHit(float x, float y) {
        if (inHit) {
            return null;
        }
        inHit = true;
        try {
            return pickTarget(x, y);
        } finally {
            inHit = false;
        }
    }

    public ActionCode pickTarget(float x, float y) {
        return getActionAt(x, y);
    }

    public ActionCode getActionAt(float x, float y) {
        return getHitTarget(x, y);
    }

    public ActionCode getHitTarget(float x, float y) {
        return findHit(x, y);
    }

    // Drawing: draw and render. A renderer that is a SpriteBatch also reaches render(SpriteBatch).
    public void draw(Canvas canvas) {
        if (inDraw) {
            return;
        }
        inDraw = true;
        try {
            render(canvas);
        } finally {
            inDraw = false;
        }
    }

    public void render(Canvas canvas) {
        if (canvas instanceof SpriteBatch) {
            render((SpriteBatch) canvas);
        } else {
            draw(canvas);
        }
    }

    public void render(SpriteBatch batch) {
        draw(batch);
    }

    // Placement: layoutChildren and layout.
    public void layoutChildren() {
        if (inLayout) {
            return;
        }
        inLayout = true;
        try {
            layout();
        } finally {
            inLayout = false;
        }
    }

    public void layout() {
        layoutChildren();
    }

    // Size: getContentHeight and getHeight, getContentWidth and getWidth.
    public float getContentHeight() {
        if (inHeight) {
            return 0f;
        }
        inHeight = true;
        try {
            return getHeight();
        } finally {
            inHeight = false;
        }
    }

    public float getHeight() {
        return getContentHeight();
    }

    public float getContentWidth() {
        if (inWidth) {
            return 0f;
        }
        inWidth = true;
        try {
            return getWidth();
        } finally {
            inWidth = false;
        }
    }

    public float getWidth() {
        return getContentWidth();
    }

    // Data: setData, setUserData, setUserObject. The default keeps the value in data.
    public void setData(Object value) {
        if (inData) {
            this.data = value;
            return;
        }
        inData = true;
        try {
            setUserData(value);
        } finally {
            inData = false;
        }
    }

    public void setUserData(Object value) {
        setUserObject(value);
    }

    public void setUserObject(Object value) {
        setData(value);
    }

    // Detach: onDetach, release, dispose, onRelease, clearRegion. Frees what the view holds.
    public void onDetach() {
        if (inDetach) {
            return;
        }
        inDetach = true;
        try {
            release();
        } finally {
            inDetach = false;
        }
    }

    public void release() {
        dispose();
    }

    public void dispose() {
        onRelease();
    }

    public void onRelease() {
        clearRegion();
    }

    public void clearRegion() {
        onDetach();
    }

    // Refresh: refresh, reset, finishInteraction. Lays the view out again from its cell.
    public void refresh() {
        if (inRefresh) {
            return;
        }
        inRefresh = true;
        try {
            reset();
        } finally {
            inRefresh = false;
        }
    }

    public void reset() {
        finishInteraction();
    }

    public void finishInteraction() {
        refresh();
    }

    // Idle look: restoreIdleFrame, applyOffState, resetState, switchToOff, resetSprites. Leaves
    // the pressed state.
    public void restoreIdleFrame() {
        if (inIdle) {
            pressed = false;
            return;
        }
        inIdle = true;
        try {
            applyOffState();
        } finally {
            inIdle = false;
        }
    }

    public void applyOffState() {
        resetState();
    }

    public void resetState() {
        switchToOff();
    }

    public void switchToOff() {
        resetSprites();
    }

    public void resetSprites() {
        restoreIdleFrame();
    }

    /** Unchecks the view, as a radio button of the same group is checked. */
    public void uncheck() {
        restoreIdleFrame();
    }

    public void setSelected(boolean state) {
        this.selected = state;
    }

    public boolean isVisible() {
        return layout == null || !layout.hidden;
    }

    /** Sets the view's caption, the text it shows. */
    public void setCaption(String caption) {
        this.caption = caption;
        this.text = caption;
    }

    /** Takes the font of the given size for the view's text, when one of that size is loaded. */
    public void applyFontSize(Integer size) {
        if (layout != null) {
            layout.fontSize = size;
        }
        if (textLabel != null && resources != null && layout != null) {
            BitmapFont sized = resources.findFont(layout.fontName, size);
            if (sized != null) {
                textLabel = sized;
            }
        }
    }

    /** Places the text against the view; a view with its own placement overrides this. */
    public void positionLabel() {
    }

    public void refreshBounds() {
        positionLabel();
    }

    public void moveToward(Size target) {
    }

    public void update() {
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isTextVisible() {
        return showCaption;
    }

    public void setActive(boolean state) {
        this.active = state;
    }

    /**
     * Starts the effect that the code stands for: 1 a short feedback blink, 2 appear, 3 fade out,
     * 4 open and 5 close transition, 6 loop and 7 pulse (these two run until stopped).
     */
    public void startEffect(Integer code) {
        Effect effect = null;
        if (code == null) {
            return;
        } else if (code == 1 || code == 3) {
            effect = new ViewAction(0.3f);
        } else if (code == 2) {
            effect = new AppearEffect();
        } else if (code == 4 || code == 5) {
            effect = new TransitionEffect();
        } else if (code == 6) {
            effect = new LoopEffect();
        } else if (code == 7) {
            effect = new PulseEffect();
        }
        if (effect != null) {
            effects.add(effect);
        }
    }

    /** True while an effect of the given class is attached and has not finished. */
    public boolean hasEffect(Class<?> type) {
        tick(Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 0f);
        for (Effect effect : effects) {
            if (type.isInstance(effect)) {
                return true;
            }
        }
        return false;
    }

    /** Stops every effect of the given class. */
    public void stopEffect(Class<?> type) {
        for (int i = effects.size() - 1; i >= 0; i--) {
            if (type.isInstance(effects.get(i))) {
                effects.remove(i);
            }
        }
    }

    public void setAutoMove(boolean state) {
        this.autoMove = state;
    }

    /**
     * Runs the attached effects for delta seconds and drops the ones that finish. An auto-moving
     * view takes one step of its cell's speed towards the cell's next path point.
     */
    public void tick(float delta) {
        for (int i = effects.size() - 1; i >= 0; i--) {
            Effect effect = effects.get(i);
            effect.update(delta);
            if (effect.isFinished()) {
                effects.remove(i);
            }
        }
        if (autoMove && layout != null && layout.pathPoints != null && !layout.isFinished()) {
            Bounds at = layout.position;
            Size target = layout.updatePath(new Size(at.x, at.y));
            if (target != null) {
                float speed = layout.speed;
                at.x += Math.signum(target.x - at.x) * Math.min(speed, Math.abs(target.x - at.x));
                at.y += Math.signum(target.y - at.y) * Math.min(speed, Math.abs(target.y - at.y));
                layoutChildren();
            }
        }
    }

    public void animate(float delta) {
        tick(delta);
    }
}
