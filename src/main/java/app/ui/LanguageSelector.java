/*
 * Shows one language choice at a time between a back and a next button, cycling through the
 * languages listed in the cell's properties. The constructor builds the option views from that
 * list and picks the one matching the current language. It then takes that option's bounds as its
 * own and lays them out in the container grid. Touches on the arrows step a circular index through
 * the options, and the chosen option's action becomes this view's action, which getActionAt
 * returns; a touch that misses both arrows yields Results.of(-1).
 */
package app.ui;

import app.game.GameResources;
import gfx.TextureAtlas;
import gfx.Canvas;
import geom.Size;
import java.util.ArrayList;
import java.util.List;
import theme.Theme;
import util.Results;
import input.ActionCode;

public class LanguageSelector extends BaseView {

    /**
     * Option views in the order their names appear in the property string; selectedIndex points
     * into this list and selected is the entry at that index.
     */
    protected List<BaseView> options = new ArrayList<BaseView>();
    protected BaseView selected = null;
    protected ToggleBox backButton = null;
    protected ToggleBox nextButton = null;

    /**
     * Position of selected within options, kept in step with it by buildOptions and by the two
     * stepping methods.
     */
    private int selectedIndex = 0;

    public LanguageSelector(final BaseContainer parent, final CellConfig config, final GameResources resources,
                            final TextureAtlas atlas) {
        super(parent, config);

        this.atlas = atlas;
        this.assets = resources;

        // Caption wrap width follows the parent's width, or 0 when there is no parent.
        wrapWidth = new Float(this.parent != null ? this.parent.width : 0.0F);

        // Order matters: syncBounds reads selected, which buildOptions sets, and layout reads the
        // bounds that syncBounds assigns.
        buildOptions();
        syncBounds();
        layout();

        // The arrow buttons get no container and are placed directly from the cell position, back
        // 85 scaled units to its left and next 465 to its right; at x=100 with scaleX 2 they sit
        // at -70 and 1030. Each button's id is also its action.
        backButton = new ToggleBox(null, new CellConfig(new Size(config.position.x - config.scaleX * 85f, config.position.y), config.scaleX), resources, "back_button", this.atlas, 102, Results.of(102), "", false);

        nextButton = new ToggleBox(null, new CellConfig(new Size(config.position.x + config.scaleX * 465f, config.position.y), config.scaleX), resources, "next_button", this.atlas, 100, Results.of(100), "", false);
    }

    /**
     * Advances with wrap-around: with three options, index 2 steps to 3, which is reset to 0, so
     * the first option is returned.
     */
    private BaseView nextOption() {
        selectedIndex++;

        if (selectedIndex >= options.size())
            selectedIndex = 0;

        return options.get(selectedIndex);
    }

    /**
     * Steps back with wrap-around: from 0 it goes to -1 and is reset to size-1, the last option.
     */
    private BaseView previousOption() {
        selectedIndex--;

        if (selectedIndex < 0)
            selectedIndex = options.size() - 1;

        return options.get(selectedIndex);
    }

    /**
     * Creates one option per recognised name in the property string, so "spanish;english" yields
     * two options in that order; unrecognised names are skipped, and nothing is built without a
     * config or without the property. Each option's numeric id doubles as its action code, and the
     * current language is compared with that id to preselect it.
     */
    private void buildOptions() {
        if (config != null) {

            Integer currentLanguage = assets.currentLanguage();
            // Semicolon-separated list of the languages to offer
            String languages = (String) config.getProperties().get("IDIOMA");

            if (languages != null) {
                String[] allLanguages = languages.split(";");
                for (int i = 0; i < allLanguages.length; i++) {
                    String lang = allLanguages[i];
                    BaseView option;
                    if (lang.equals("spanish")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 26, Results.of(26),
                                container.resources.get("game.main.menu.option.spanish.language"),
                                false);
                        options.add(option);
                        // Spanish is also chosen when no current language is set; every other
                        // language needs an exact id match. If a matching name repeats in the
                        // list, the later entry ends up selected.
                        if (currentLanguage == null || currentLanguage.equals(26)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }

                    } else if (lang.equals("english")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 27, Results.of(27),
                                container.resources.get("game.main.menu.option.english.language"),
                                false);
                        options.add(option);
                        if (currentLanguage != null && currentLanguage.equals(27)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }
                    } else if (lang.equals("catalan")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 28, Results.of(28),
                                container.resources.get("game.main.menu.option.catalan.language"),
                                false);
                        options.add(option);
                        if (currentLanguage != null && currentLanguage.equals(28)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }
                    } else if (lang.equals("french")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 29, Results.of(29),
                                container.resources.get("game.main.menu.option.french.language"),
                                false);
                        options.add(option);
                        if (currentLanguage != null && currentLanguage.equals(29)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }
                    } else if (lang.equals("italian")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 50, Results.of(50),
                                container.resources.get("game.main.menu.option.italian.language"),
                                false);
                        options.add(option);
                        if (currentLanguage != null && currentLanguage.equals(50)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }
                    } else if (lang.equals("portuguese")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 51,
                                Results.of(51), container.resources.get("game.main.menu.option.portuguese.language"), false);
                        options.add(option);
                        if (currentLanguage != null && currentLanguage.equals(51)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }

                    } else if (lang.equals("german")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 52,
                                Results.of(52), container.resources.get("game.main.menu.option.german.language"),
                                false);
                        options.add(option);
                        if (currentLanguage != null && currentLanguage.equals(52)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }
                    } else if (lang.equals("turquish")) {
                        option = new ToggleBox(container, config, assets, "combo", atlas, 53,
                                Results.of(53), container.resources.get("game.main.menu.option.turquish.language"),
                                false);
                        options.add(option);
                        if (currentLanguage != null && currentLanguage.equals(53)) {
                            selected = option;
                            selectedIndex = options.size() - 1;
                        }
                    }
                }
            }

        }

    }


    @Override
    public boolean handleTouch(float touchX, float touchY) {
        // The || short-circuits: when the next button takes the touch, the back button is not
        // asked at all.
        return nextButton.handleTouch(touchX, touchY) || backButton.handleTouch(touchX, touchY);
    }

    /**
     * This view keeps no pressed state of its own, so there is nothing to reset.
     */
    @Override
    public void resetState() {

    }

    @Override
    public void draw(Canvas canvas) {
        // A view without a config counts as visible.
        boolean panelVisible = config != null ? !config.hidden : true;

        if (!panelVisible)
            return;

        setColor(Theme.colors.get());
        // Only the current option is drawn, and the arrows are drawn over it.
        selected.draw(canvas);
        backButton.draw(canvas);
        nextButton.draw(canvas);
    }

    @Override
    public float getWidth() {
        return bounds.getWidth();
    }

    @Override
    public float getHeight() {
        return bounds.getHeight();
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void refresh() {
        // The config's path is reset before the grid placement is computed again.
        if (config != null)
            config.resetPath();

        layout();

    }

    public void syncBounds() {
        // Takes the selected option's bounds object itself, not a copy, so layout moves that
        // option's bounds too; an option without bounds lends its text bounds instead.
        bounds = selected.bounds == null ? selected.textBounds : selected.bounds;
    }

    /**
     * Back wins if a point lies inside both arrows. On a hit the view's action becomes the newly
     * selected option's action; on a miss it becomes Results.of(-1). Returns whether either arrow
     * was hit.
     */
    public boolean selectAt(final float touchX, final float touchY) {
        boolean backSelected = backButton.hitTest(touchX, touchY);
        boolean nextSelected = nextButton.hitTest(touchX, touchY);

        if (backSelected) {
            selected = previousOption();
        } else if (nextSelected) {
            selected = nextOption();
        } else {
            action = Results.of(-1);
        }

        if (nextSelected || backSelected) {
            action = selected.action;
        }

        return nextSelected || backSelected;
    }

    @Override
    public ActionCode getActionAt(float touchX, float touchY) {

        // Goes through selectAt, so asking for the action also moves the selection when an arrow
        // is hit.
        return selectAt(touchX, touchY) ? action : Results.of(-1);
    }

    @Override
    public void layout() {
        // Grid placement applies unless the cell has a fixed position or there is no container;
        // otherwise the cell's position is copied as is.
        if (!config.hasMapObject && container != null) {
            int numCol = container.layout.columns;
            // A cell spanning colspan slots removes colspan-1 from the row count, so 4 rows with
            // colspan 2 gives 3 slots; this count divides the parent's width below, while columns
            // divides its height.
            int numRow = container.layout.rows - (config.colspan - 1);

            int row = config.row;

            // Config columns count from 1; the slot index counts from 0.
            int column = config.column - 1;

            // With parent.x 0, width 300, 3 slots and slot index 1: alignment 0 puts x at the
            // slot's right edge, 300*2/3 = 200; alignment 1 centres a 40-wide view in the slot,
            // 200 - (100+40)/2 = 130; 2 and 4 push it to the right edge, 3 to the left edge, and
            // any other value leaves x unchanged.
            if (config.alignX.equals(0)) {
                bounds.x = parent.x + parent.width * (column % numRow + 1) / numRow;
            } else if (config.alignX.equals(1)) {
                bounds.x = parent.x + parent.width * (column % numRow + 1) / numRow - (parent.width / numRow + bounds.width) / 2;
            } else if (config.alignX.equals(2)) {
                bounds.x = parent.x + (parent.width - bounds.width);
            } else if (config.alignX.equals(4)) {
                bounds.x = parent.x + (parent.width - bounds.width);
            } else if (config.alignX.equals(3)) {
                bounds.x = parent.x;
            }

            // Alignment 3 hangs padTop below the top edge and 4 sits on the bottom edge; otherwise
            // the view is centred in band row, counted from the top, so height 400, 4 columns, row
            // 2 and a 20-high view give 400*3/4 - (100+20)/2 = 240.
            if (config.alignY.equals(3)) {
                bounds.y = parent.y + parent.height - config.padTop - bounds.height;
            } else if (config.alignY.equals(4)) {
                bounds.y = parent.y;
            } else {
                bounds.y = parent.y + parent.height * (numCol - row + 1) / numCol
                        - (parent.height / numCol + bounds.height) / 2;
            }
        } else {
            bounds.x = config.position.x;
            bounds.y = config.position.y;
        }
    }

    @Override
    public void onRelease() {

    }

}
