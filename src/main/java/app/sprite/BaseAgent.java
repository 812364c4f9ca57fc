package app.sprite;

import behavior.Behavior;
import behavior.PulseBehavior;
import behavior.ScaleBehavior;
import behavior.PathBehavior;

import maps.MapObject;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;

import geom.Bounds;
import com.badlogic.gdx.math.Vector2;
import geom.Vector3;

import game.scene.BaseScene;

import util.SpriteGeometry;
import graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import gfx.BitmapFont;
import gfx.TextureRegion;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import gfx.Image;

/**
 * BaseAgent is a base class for game sprites, handling position, path
 * movement, behaviors and label rendering.
 */
public class BaseAgent extends Image implements Agent {
    // Bounds and layout
    private Vector2 anchor;
    private Bounds hitbox;
    private PathFollower mover;
    private List<Behavior> behaviors;

    // Movement and state
    public boolean stopped = false;
    public boolean clicked = false;
    public Vector2 target = null;
    public Vector3 velocity = new Vector3(0f, 0f, 0f);

    // Visual properties
    public boolean dragging = false;
    public int zOrder = -1;
    public boolean enabled = true;
    public boolean resetPending = true;
    public boolean debugEnabled = false;
    protected BitmapFont font = null;
    protected Bounds label = null;
    protected String text = null;
    protected boolean textVisible = true;
    protected boolean visible = true;
    protected float scale = 1f;

    /**
     * Finished behaviors are collected here and removed after the loop, since removing from the
     * list during the for-each would throw ConcurrentModificationException.
     */
    private List<Behavior> finishedBehaviors = new ArrayList<Behavior>();
    public TextureRegion frame;
    public BaseScene level;

    public BaseAgent(TextureRegion region, MapObject mapObject, float x, float y, BaseScene scene) {
        super(region);

        this.frame = region;

        setX(x);
        setY(y);
        this.level = scene;

        setOrigin(getWidth() / 2f, getHeight() / 2f);

        // Path.
        target = SpriteGeometry.vectorAt(x, y);
        if (mapObject != null) {
            mover = new PathFollower(mapObject);

            maps.MapProperties props = mapObject.getProperties();
            if (props.containsKey("DEBUG")) {
                String debug = (String) mapObject.getProperties().get("DEBUG");
                // Only "true" or "1" turns debug on; any other value leaves it off.
                if (debug != null && (debug.equals("true") || debug.equals("1"))) {
                    debugEnabled = true;
                }
            }

        } else {
            mover = new PathFollower();
            mover.setBounds(x, y);
        }

        // Fonts
        font = level.assets.verdanaFonts.get(60);
    }

    /** Clear finished behaviors after processing. */
    private void clearFinishedBehaviors() {
        for (Behavior behavior : finishedBehaviors) {
            if (behaviors.contains(behavior)) {
                behaviors.remove(behavior);
            }
        }
        finishedBehaviors.clear();
    }

    @Override
    public void draw(Batch batch, float deltaTime) {
        // Behaviors advance by Gdx.graphics.getDeltaTime(), not by the deltaTime passed in.
        tick(Gdx.graphics.getDeltaTime());

        // With no frame the sprite image is skipped but the label text is still drawn.
        if (frame != null) {
            super.draw(batch, deltaTime);
        }

        if (font != null && text != null && textVisible) {
            // Label coordinates come from updateLabelLayout, which runs on every move through setPosition().
            font.draw(batch, text, label.x, label.y);
        }
    }

    public void drawOverlay(OrthographicCamera camera) {
    }

    public boolean hasBehavior(Class<?> type) {
        boolean behaviorExists = false;

        // A null list means no behavior exists.
        for (int wi = 0; behaviors != null && wi < behaviors.size(); wi++) {
            if (type.isInstance(behaviors.get(wi))) {
                behaviorExists = true;
                break;
            }
        }
        return behaviorExists;
    }

    /**
     * Returns the hitbox of this sprite. If the hitbox is not initialized, it will
     * be created.
     * 
     * @return The hitbox of this sprite.
     */
    public Bounds getHitbox() {
        // The box is width * scaleX by height * scaleY, centred in the width by height area, e.g.
        // width 100 and scaleX 0.5 give width 50 offset by 25. The same object is reused, so held references change on
        // the next call.
        if (hitbox == null) {
            hitbox = SpriteGeometry.newRectangle(
                getX() + (getWidth() - (getWidth() * getScaleX())) / 2,
                getY() + (getHeight() - (getHeight() * getScaleY())) / 2,
                getWidth() * getScaleX(),
                getHeight() * getScaleY());
        } else {
            hitbox.set(
                getX() + (getWidth() - (getWidth() * getScaleX())) / 2,
                getY() + (getHeight() - (getHeight() * getScaleY())) / 2,
                getWidth() * getScaleX(),
                getHeight() * getScaleY());
        }
        return this.hitbox;
    }

    /**
     * Returns the path follower of this sprite.
     * 
     * @return The path follower of this sprite.
     */
    public PathFollower getMover() {
        return mover;
    }

    public PathFollower getPathFollower() {
        return getMover();
    }

    /**
     * Returns the current position of this sprite, the same as
     * {@link #getAnchor()}.
     */
    public Vector2 getPosition() {
        return getAnchor();
    }

    /**
     * Returns the anchor of this sprite, updated to the current position. The
     * same vector is reused on every call.
     */
    public Vector2 getAnchor() {
        if (anchor == null) {
            anchor = SpriteGeometry.newVector();
        }
        // The shared anchor is refreshed here; moveTowards relies on this before editing its
        // fields.
        anchor.set(getX(), getY());
        return anchor;
    }

    /**
     * Returns the current position of this sprite as a new vector.
     */
    public Vector2 currentPosition() {
        return new Vector2(getX(), getY());
    }

    /**
     * Adds the behavior for the given type code to the list of behaviors for this
     * sprite, unless a behavior of the same class is already present.
     */
    public void setBehaviorType(Integer type) {
        // Types 2 and 3 both check ScaleBehavior, and 4 and 5 both check PathBehavior, so
        // only one of each pair is ever added. Null and other codes are ignored.
        if (type != null && type.equals(1)) {
            if (behaviors == null) {
                behaviors = new ArrayList<Behavior>();
            }

            if (hasBehavior(PulseBehavior.class))
                return;

            behaviors.add(new PulseBehavior(this));
        } else if (type != null && type.equals(2)) {
            if (behaviors == null) {
                behaviors = new ArrayList<Behavior>();
            }

            if (hasBehavior(ScaleBehavior.class))
                return;

            behaviors.add(new ScaleBehavior(this));
        } else if (type != null && type.equals(3)) {
            if (behaviors == null) {
                behaviors = new ArrayList<Behavior>();
            }

            if (hasBehavior(ScaleBehavior.class))
                return;

            behaviors.add(new ScaleBehavior(this, true));
        } else if (type != null && type.equals(4)) {
            if (behaviors == null) {
                behaviors = new ArrayList<Behavior>();
            }

            if (hasBehavior(PathBehavior.class))
                return;

            behaviors.add(new PathBehavior(this));
        } else if (type != null && type.equals(5)) {
            if (behaviors == null) {
                behaviors = new ArrayList<Behavior>();
            }

            if (hasBehavior(PathBehavior.class))
                return;

            behaviors.add(new PathBehavior(this, true));
        }
    }

    /**
     * Returns the finished flag of the first behavior of the given type, or true
     * if this sprite has no behaviors.
     * 
     * @param type The type of behavior to check.
     * @return The finished flag of the behavior, false if none matches.
     */
    public boolean isBehaviorFinished(Class<?> type) {
        boolean finished = false;
        for (int wi = 0; behaviors != null && wi < behaviors.size(); wi++) {
            Behavior behavior = behaviors.get(wi);
            if (type.isInstance(behavior)) {
                finished = behavior.finished;
                break;
            }
        }

        // A null or empty list gives true, while a list without a match gives false.
        return (behaviors == null || behaviors.size() == 0) ? true : finished;
    }

    /**
     * Moves this sprite one step towards the given target.
     * 
     * @param target       The target to move towards.
     * @param updateOrigin Whether to store the reached point in {@code target}.
     */
    public void moveTowards(Vector2 target, boolean updateOrigin) {
        // getAnchor() is also called for its side effect of syncing anchor to the current
        // position.
        if (target == null || mover.isFinished() || getAnchor() == null)
            return;

        // Each axis moves by a full speed step on its own, e.g. from (0,0) toward (10,3) at speed
        // 2 gives (2,2). Speed 0 never moves.
        if (target.x > anchor.x) {
            anchor.x += 1 * mover.speed;
        } else if (target.x < anchor.x) {
            anchor.x += -1 * mover.speed;
        }

        if (target.y > anchor.y) {
            anchor.y += 1 * mover.speed;
        } else if (target.y < anchor.y) {
            anchor.y += -1 * mover.speed;
        }

        setPosition(anchor.x, anchor.y);
        // Both axes use a tolerance of 1.35 times speed, e.g. 2.7 at speed 2, a margin wider than
        // one step.
        if (util.Strings.nearlyEqual(anchor.x, target.x, 1.35f * mover.speed) &&
                util.Strings.nearlyEqual(anchor.y, target.y, 1.35f * mover.speed)) {
            // The path counts as finished only when the follower's index has passed its last
            // point.
            if (mover.isAtEnd())
                mover.setFinished(true);
            // Snap exactly onto the target so leftover step error does not build up.
            setPosition(target.x, target.y);
            
            // this.target is the field; the parameter target shadows it in this method.
            if (updateOrigin) {
                this.target = SpriteGeometry.vectorAt(target.x, target.y);
            }
        }
    }

    public void updateLabelLayout() {
        if (label != null && font != null) {
            // A new measure is allocated on each call, and this runs on every move while a label
            // exists.
            GlyphLayout measure = new GlyphLayout();
            measure.setText(font, text);
            label.width = measure.width;
            label.height = measure.height;
            // This equals getX() + (frame width - label width) / 2, e.g. x 10, frame width 100,
            // width 40 gives 40.
            label.x = (((getX() + frame.getRegionWidth()) - ((frame.getRegionWidth() + label.width) / 2f)));
            // The vertical offset is centred the same way and then raised by the label height.
            label.y = ((getY() + frame.getRegionHeight()) - ((frame.getRegionHeight() + label.height) / 2f)) +
                    label.height;
        }
    }

    public void tick(float deltaTime) {
        updateBehaviors(deltaTime);
    }

    /**
     * Updates the behaviors of this sprite and removes those that finished.
     * 
     * @param dt The delta time since the last frame.
     */
    public void updateBehaviors(float dt) {
        if (behaviors == null) {
            return;
        }

        // Update each behavior.
        for (Behavior behavior : behaviors) {
            behavior.update(dt);

            // A finished behavior triggers onFinished once and is removed after the loop, so it is
            // not updated again.
            if (behavior.finished) {
                finishedBehaviors.add(behavior);
                onFinished();
            }
        }
        clearFinishedBehaviors();
    }

    @Override
    public void addRotation(float rotation) {
        if (mover != null) {
            mover.rotation += rotation;
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        if (label != null)
            updateLabelLayout();
    }

    @Override
    public float getBoundsX() {
        // Requires mover.bounds to be set; PathFollower leaves it null for map objects of other
        // types.
        return mover.bounds.x;
    }

    @Override
    public void setInteractive(boolean interactive) {
        // This only shows or hides the label text.
        textVisible = interactive;
    }

    @Override
    public void setVisible(boolean value) {
        this.visible = value;
    }

    @Override
    public void setReverse(boolean value) {
        if (mover != null)
            mover.setReverse(value);
    }

    @Override
    public float getBoundsY() {
        return mover.bounds.y;
    }

    @Override
    public void setScale(float value) {
        scale = value;
        super.setScale(value);
    }

    /**
     * The behavior is not stored. Each call moves one step along the path and marks the behavior
     * finished once the path is done.
     */
    @Override
    public void addBehavior(Behavior behavior) {
        if (!behavior.finished) {
            // nextPoint may return null before any point is read, and moveTowards then does
            // nothing.
            moveTowards(mover.nextPoint(getPosition()), true);
            if (mover.isFinished())
                behavior.finished = true;
        }
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void reset() {
        if (mover != null) {
            mover.setFinished(false);
            // A reversed follower keeps its index; only a forward one returns to the first point.
            if (!mover.isReversed()) {
                mover.reset();
            }
        }

        stopped = false;
        clicked = false;
        resetPending = true;
    }

    @Override
    public float getScale() {
        return scale;
    }
}
