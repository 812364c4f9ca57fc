/*
 * Starts the game under Robolectric before each test, runs three frames, uses the screen that
 * results as the parent of every widget, and stops the game afterwards. Widgets get a 40 by 20
 * picture and draw onto a Canvas that records only draws of that picture's texture, so drawnSize
 * can read the size it was drawn at. The carousel tests build a WidgetCarousel by hand and check
 * what its update passes up.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jresa.slidingPuzzle.natureLandscapes.spain.GameDriver;

import app.game.GameSettings;
import config.Entry;
import input.InputHandler;
import game.level.Level;
import gfx.Canvas;
import gfx.Texture;
import input.ActionCode;
import util.Results;

/** The widgets draw what they are given and take touches, inside the started game's main menu. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDrawTest {
    GameDriver game;
    BaseContainer menu;
    // A picture twice as wide as high, on a texture of its own.
    Texture image;
    // Width and height of each draw of the picture.
    final List<float[]> drawn = new ArrayList<>();
    Canvas canvas;

    @Before
    public void start() {
        game = GameDriver.start();
        // The screen after these frames is cast to BaseContainer below.
        game.frames(3);
        menu = (BaseContainer) game.screen();
        image = new Texture(new com.badlogic.gdx.graphics.Texture(new Pixmap(40, 20, Pixmap.Format.RGBA8888)), 0, 0, 40, 20);
        canvas = new Canvas() {
            @Override
            public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
                    float height, float scaleX, float scaleY, float rotation) {
                if (region.getTexture() == image.getTexture()) {
                    // Records width and height only when the region's texture is the picture's.
                    drawn.add(new float[] {width, height});
                }
            }
        };
    }

    @After
    public void stop() {
        // Ends the started game so the next test begins with a new one.
        game.stop();
    }

    /** Width and height the widget draws its data picture at. */
    float[] drawnSize(BaseView widget) {
        canvas.begin();
        widget.draw(canvas);
        canvas.end();
        // Exactly one draw of the picture is expected; a second would mean the widget drew it
        // twice.
        assertEquals(1, drawn.size());
        return drawn.get(0);
    }

    @Test
    public void labelDrawsItsPictureAtItsOwnHeight() {
        TextLabel label = new TextLabel(menu, new CellConfig(2, 1), menu.host.resources, -1, Results.of(-1), "Label", image);
        // The picture's height is 20, and the label keeps it.
        assertEquals(20f, drawnSize(label)[1], 0f);
    }

    @Test
    public void toggleBoxDrawsItsPictureAtItsOwnHeight() {
        ToggleBox box = new ToggleBox(menu, new CellConfig(2, 1), menu.host.resources, "rectangle", menu.screenGroup, 5,
            Results.of(5), "Box", image, false);
        assertEquals(20f, drawnSize(box)[1], 0f);
    }

    @Test
    public void radioItemDrawsItsPictureAtItsOwnHeight() {
        RadioItem item = new RadioItem(menu, new CellConfig(2, 1), menu.host.resources, 0, false, "rectangle", menu.screenGroup, 5,
            Results.of(5), "Item", false);
        // The picture is given after construction instead of through the constructor.
        item.setData(image);
        assertEquals(20f, drawnSize(item)[1], 0f);
    }

    /** A cross-promotion sprite built without a cell takes its first frame's picture, then draws it. */
    @Test
    public void spriteWithoutCellIsLaidOutAndDrawn() {
        Entry entry = new Entry();
        entry.texture = image;
        // findEntries is a shared list, so the entry comes out again in finally even if the
        // assertion fails.
        GameSettings.findEntries().add(entry);
        try {
            AnimatedSprite sprite = new AnimatedSprite(menu, null, menu.host.resources, menu.screenGroup, 64, Results.of(64), false);
            // 40 is the picture's own width.
            assertEquals(40f, drawnSize(sprite)[0], 0f);
        } finally {
            GameSettings.findEntries().remove(entry);
        }
    }

    @Test
    public void buttonWithoutCellIsLaidOutAndDrawn() {
        PressButton button = new PressButton(menu, null, menu.host.resources, "close", menu.screenGroup, 5, Results.of(5));
        canvas.begin();
        button.draw(canvas);
        canvas.end();
        // Without a cell, the hit area starts at x 0 after the draw.
        assertEquals(0f, button.hitArea.x, 0f);
    }

    /** A carousel with no parent, side panels and one screen, which answers the given action. */
    WidgetCarousel carousel(ActionCode answer) {
        WidgetCarousel carousel = new WidgetCarousel() {
            public void pause() {
            }

            public Level getMapLayer() {
                return null;
            }

            public void handleInput(String inputCode) {
            }
        };
        // The current panel returns the given action from every update.
        carousel.current = new app.game.panel.ErrorInfoPanel(menu.host, 11, menu) {
            @Override
            public ActionCode update(float delta) {
                return answer;
            }
        };
        carousel.inputState = new InputHandler(true);
        // One toggle box serves as both side panels.
        carousel.leftPanel = carousel.rightPanel = new ToggleBox(menu, new CellConfig(1, 1), menu.host.resources, "close", menu.screenGroup, 100,
            Results.of(100), "", false);
        return carousel;
    }

    @Test
    public void carouselPassesNoActionUpWhenNothingIsTapped() {
        // A null answer and no tap give null.
        assertNull(carousel(null).update(0.016f));
    }

    @Test
    public void carouselWithoutParentTakesATap() {
        WidgetCarousel carousel = carousel(Results.of(-1));
        // A press and a release at one point make a tap.
        carousel.inputState.touchDown(10, 10, 0, 0);
        carousel.inputState.touchUp(10, 10, 0, 0);
        // Code -1 is the action that the current panel was given.
        assertEquals(Integer.valueOf(-1), carousel.update(0.016f).code);
    }
}
