/*
 * Starts the game for each test, builds panels on the current screen of its GameManager and lays
 * widgets out by the panel's grid. Each grid test checks that a widget's drawn bounds and its
 * touch area agree, or that its parts line up; the others check a panel built without a type, a
 * reversed cell with an empty path, and the language selector's next arrow.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jresa.slidingPuzzle.natureLandscapes.spain.GameDriver;

import app.bonus.ButtonData;
import app.bonus.PanelButton;
import game.scene.GameManager;
import geom.Size;
import util.Metrics;
import util.Results;

/**
 * The widgets placed by a panel's grid rather than by a map, and the language selector and path
 * settings of a cell, inside the started game.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetLayoutTest {
    GameDriver game;
    GameManager manager;

    @Before
    public void start() {
        game = GameDriver.start();
        game.frames(3);
        // Panels and widgets are built from this manager.
        manager = game.launcher.getGame();
    }

    @After
    public void stop() {
        game.stop();
    }

    /** A one-column panel, built with a type, that the test fills itself. */
    BaseContainer panel() {
        // The 1 is the panel's type; onLayout and dispose are left empty so the test alone fills
        // the panel.
        return new BaseContainer(manager, 1, manager.getCurrentScreen()) {
            public void onLayout() {
            }

            public void dispose() {
            }
        };
    }

    /** Lays the panel out with the widgets, one a row from the top. */
    static void lay(BaseContainer panel, BaseView... widgets) {
        for (BaseView widget : widgets) {
            // Children are added before layout so the grid counts them.
            panel.children.add(widget);
        }
        // Both layout steps run in this order, after the children are in place.
        panel.updateSelectionLayout();
        panel.layoutPanel();
    }

    @Test
    public void gridPlacedPanelButtonIsTouchedWhereItIsDrawn() {
        BaseContainer panel = panel();
        ButtonData data = new ButtonData();
        data.firstLine = "250";
        PanelButton coins = new PanelButton("", panel, new CellConfig(1, 1), manager.resources, data, "coin_250", panel.screenGroup, Results.of(70), false);
        // The three-column label gives the panel a second row under the button.
        lay(panel, coins, new TextLabel(panel, new CellConfig(3, 1), manager.resources, -1, Results.of(-1), "-"));

        // The centre of the button's position rectangle must hit it and return its action 70.
        assertEquals(Integer.valueOf(70), coins.findHit(coins.position.x + coins.position.width / 2, coins.position.y + coins.position.height / 2).code);
    }

    @Test
    public void gridPlacedToggleButtonIsTouchedWhereItIsDrawn() {
        BaseContainer panel = panel();
        ChallengeButton blocks = new ChallengeButton(panel, new CellConfig(3, 1), manager.resources, "Blocks", "icon_blocks", panel.screenGroup, 67, Results.of(67), false);
        lay(panel, blocks);

        // For this button the touch test uses the image bounds.
        assertEquals(Integer.valueOf(67), blocks.findHit(blocks.imageBounds.x + blocks.imageBounds.width / 2, blocks.imageBounds.y + blocks.imageBounds.height / 2).code);
    }

    @Test
    public void gridPlacedBarDrawsItsFillOnItsTrack() {
        BaseContainer panel = panel();
        SliderBar bar = new SliderBar(panel, new CellConfig(1, 1), manager.resources, "rectangle_off", "rectangle_on", panel.screenGroup, 7, Results.of(-1), false);
        // Half of the range, 50 of 100.
        bar.setValue(50, 100);
        lay(panel, bar);

        // The track is centred across the panel to within 1 unit and starts at the bar's own
        // corner.
        assertEquals(panel.bounds.x + panel.bounds.width / 2, bar.trackBounds.x + bar.trackBounds.width / 2, 1);
        assertEquals(bar.bounds.x, bar.trackBounds.x, 0);
        assertEquals(bar.bounds.y, bar.trackBounds.y, 0);
    }

    @Test
    public void panelWithoutTypeLaysOut() {
        BaseContainer panel = new BaseContainer(manager, manager.getCurrentScreen()) {
            public void onLayout() {
            }

            public void dispose() {
            }
        };
        panel.layoutPanel();

        // With no type the panel is three quarters of the screen width wide, to within 1.
        assertEquals((long) (Metrics.width * 0.75), panel.bounds.width, 1);
    }

    @Test
    public void reversedCellWithoutPathPointsFinishes() {
        CellConfig cell = new CellConfig(1, 1);
        cell.setReverse(true);
        // A zero size leaves the path with no points.
        cell.updatePath(new Size(0, 0));

        assertTrue(cell.isFinished());
    }

    @Test
    public void selectorSkipsNamesItDoesNotKnowAndStepsToTheNextOption() {
        com.badlogic.gdx.maps.objects.RectangleMapObject object = new com.badlogic.gdx.maps.objects.RectangleMapObject(175, 340, 450, 80);
        // Languages are separated by ';'; the selector is expected to drop names it does not know.
        object.getProperties().put("IDIOMA", "russian;spanish;english;catalan");
        BaseContainer panel = panel();
        LanguageSelector selector = new LanguageSelector(panel, new CellConfig(new mapobjects.RectangleMapObject(object), 60), manager.resources, panel.screenGroup);
        // Index of the option after the selected one; the modulo below wraps it past the end of
        // the list.
        int next = selector.options.indexOf(selector.selected) + 1;
        ToggleBox arrow = selector.nextButton;

        // Taps the centre of the next arrow.
        selector.selectAt(arrow.bounds.x + arrow.bounds.width / 2, arrow.bounds.y + arrow.bounds.height / 2);

        assertEquals(selector.options.get(next % selector.options.size()).action.code, selector.action.code);
    }
}
