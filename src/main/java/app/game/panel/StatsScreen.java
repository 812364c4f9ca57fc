/*
 * Builds a stats panel from the objects of the map layer "opciones" and turns each object into a
 * widget chosen by its name. The widgets are a close toggle, trophy and logo buttons, a title
 * label, and labels showing the solved counts and best times per board size, read from the game
 * state. The constructor sets the host and the menu atlas, then a camera and a canvas, before
 * laying out. It then routes global input to its own handler and logs a screen visit when
 * analytics exist. dispose releases the map, the canvas and each child.
 */
package app.game.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import gfx.Canvas;
import input.InputHandler;
import maps.MapObject;
import game.scene.GameManager;
import game.scene.Screen;
import graphics.OrthographicCamera;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.PressButton;
import app.ui.TextLabel;
import app.ui.ToggleBox;
import util.Metrics;
import util.Results;
import util.Strings;

/**
 * Muestra la pantalla con todo el progreso del juego
 */
public class StatsScreen extends MapContainer {

    /**
     * Builds the stats panel. host and screenGroup must be set before onLayout runs, because every
     * component it creates receives host.resources and screenGroup.
     */
    public StatsScreen(GameManager gameManager, String name, Screen parent) {
        // onLayout, called later in this constructor, reads mapRenderer, children and bundle
        // without setting them, so they must be usable once this super call returns.
        super(gameManager, name, parent);

        host = gameManager;
        screenGroup = host.getMenuAtlas();

        // crear la vista centrada en la pantalla
        stage = new OrthographicCamera(Metrics.width, Metrics.height);
        // Centres the camera on half the width and height, so an 800 by 480 view sits at (400,
        // 240) and shows the area from the origin up to the full size.
        stage.position.set(Metrics.width / 2, Metrics.height / 2, 0);

        // crear el objeto para renderizar el panel
        batch = new Canvas();

        // acomodar todos los cuadros y componentes graficos
        onLayout();

        // registrar al planificador de eventos
        inputHandler = new InputHandler(true);
        // This replaces the processor Gdx.input held before, so from here on input goes to this
        // screen's handler.
        Gdx.input.setInputProcessor(inputHandler);

        // registrar la visita a la pantalla
        if (GameManager.analytics != null) {
            // The visit is logged only when the static analytics reference is set; otherwise
            // nothing is recorded.
            GameManager.analytics.logScreen("Estadisticas");
        }
    }

    /**
     * Names are matched ignoring case, so "Close" and "CLOSE" both give the close toggle; an
     * object whose name matches no branch below adds nothing to children.
     */
    @Override
    public void onLayout() {
        // la tabla a procesar es "opciones"
        Array<MapObject> components = mapRenderer.getObjects("opciones").getByType(MapObject.class);

        // procesar con todas las componentes
        for (int i = 0; i < components.size; i++) {

            // recuperaremos el siguiente componente por su indice
            MapObject item = components.get(i);
            // Every object in the layer needs a name, because equalsIgnoreCase is called on it
            // with no null check.
            String name = item.getName();

            // determinar que grafico nos encontramos procesando
            PressButton button = null;
            // At most one of these three gets a widget per object, and each branch adds what it
            // built to children at once.
            TextLabel textLabel = null;
            ToggleBox toggleBox = null;

            // -------------------------------------------------
            //     ICONOS DE TROFEOS y OTROS BOTONES
            // -------------------------------------------------

            if (name.equalsIgnoreCase("close")) {
                // boton de cierre de la caja
                toggleBox =
                        new ToggleBox(this, new CellConfig(item), host.resources,
                                "close", screenGroup,
                                -8,
                                Results.of(-8),
                                "", false);

                // Only the close toggle passes -8 and Results.of(-8); every other widget in this
                // method passes -1.
                children.add(toggleBox);
            }
            // -------------------------------------------------
            //         TROFEOS DE MEDALLERO DE VALOR
            // -------------------------------------------------
            else if (name.equalsIgnoreCase("3x3")) {
                // trofeo 3x3
                button = new PressButton(this, new CellConfig(item), host.resources, "trofeo_mini_1", screenGroup,
                        -1,
                        Results.of(-1));

                // The four trophy branches differ only in their image, from trofeo_mini_1 for 3x3
                // up to trofeo_mini_4 for 6x6, and all share the same -1 values.
                children.add(button);
            } else if (name.equalsIgnoreCase("4x4")) {
                // trofeo 4x4
                button = new PressButton(this, new CellConfig(item), host.resources, "trofeo_mini_2", screenGroup,
                        -1,
                        Results.of(-1));

                children.add(button);
            } else if (name.equalsIgnoreCase("5x5")) {
                // trofeo 5x5
                button = new PressButton(this, new CellConfig(item), host.resources, "trofeo_mini_3", screenGroup,
                        -1,
                        Results.of(-1));

                children.add(button);
            } else if (name.equalsIgnoreCase("6x6")) {
                // trofeo 6x6
                button = new PressButton(this, new CellConfig(item), host.resources, "trofeo_mini_4", screenGroup,
                        -1,
                        Results.of(-1));

                children.add(button);
            }

            // -------------------------------------------------
            //                  TEXTOS DE LA CAJA
            // -------------------------------------------------

            else if (name.equalsIgnoreCase("total")) {
                // encabezados
                textLabel =
                        new TextLabel(this, new CellConfig(item, 60), host.resources,
                                -1,
                                Results.of(-1),
                                bundle.get("game.puzzle.total.title"));

                // Only this label is built with CellConfig(item, 60), and its text comes from the
                // bundle entry game.puzzle.total.title instead of from the game state.
                children.add(textLabel);
            }

            // -------------------------------------------------
            //                  LOGOS DE PUZZLE
            // -------------------------------------------------

            else if (name.equalsIgnoreCase("cross")) {
                // The puzzle logo is a button built like the trophies.
                button = new PressButton(this, new CellConfig(item), host.resources, "cross", screenGroup,
                        -1,
                        Results.of(-1));

                children.add(button);
            }

            // -------------------------------------------------
            //                 PUNTAJES POR PUZZLE
            // -------------------------------------------------

            else if (name.equalsIgnoreCase("total_puzzle")) {
                // Puntaje total de Puzzles completados
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                String.valueOf(host.gameState.totalSolved()));

                // totalSolved() is printed as returned; unlike the per-size counts below, it has
                // no null fallback.
                children.add(textLabel);
            } else if (name.equalsIgnoreCase("3x3_puzzle")) {
                // puntaje menu 3x3
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.solved3x3 != null) ?
                                        String.valueOf(host.gameState.solved3x3) : "0");

                // A null count for the board shows "0"; otherwise String.valueOf prints it, so 12
                // solved puzzles show as "12".
                children.add(textLabel);
            } else if (name.equalsIgnoreCase("4x4_puzzle")) {
                // puntaje menu 4x4
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.solved4x4 != null) ?
                                        String.valueOf(host.gameState.solved4x4) : "0");

                // The 4x4 count follows the same null-to-"0" rule.
                children.add(textLabel);
            } else if (name.equalsIgnoreCase("5x5_puzzle")) {
                // puntaje menu 5x5
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.solved5x5 != null) ?
                                        String.valueOf(host.gameState.solved5x5) : "0");

                children.add(textLabel);
            } else if (name.equalsIgnoreCase("6x6_puzzle")) {
                // puntaje menu 6x6
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.solved6x6 != null) ?
                                        String.valueOf(host.gameState.solved6x6) : "0");

                children.add(textLabel);
            } else if (name.equalsIgnoreCase("3x3_puzzle_time")) {
                // tiempo menu 3x3
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.bestTime3x3 != null) ?
                                        Strings.formatTime(host.gameState.bestTime3x3) : "---");

                // A missing best time shows "---", and only a stored time goes through
                // Strings.formatTime, so formatTime never receives null here.
                children.add(textLabel);
            } else if (name.equalsIgnoreCase("4x4_puzzle_time")) {
                // tiempo menu 4x4
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.bestTime4x4 != null) ?
                                        Strings.formatTime(host.gameState.bestTime4x4) : "---");

                // The best time for 4x4 is shown as "---" when none is stored.
                children.add(textLabel);
            } else if (name.equalsIgnoreCase("5x5_puzzle_time")) {
                // tiempo menu 5x5
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.bestTime5x5 != null) ?
                                        Strings.formatTime(host.gameState.bestTime5x5) : "---");

                children.add(textLabel);
            } else if (name.equalsIgnoreCase("6x6_puzzle_time")) {
                // tiempo menu 6x6
                textLabel =
                        new TextLabel(this, new CellConfig(item), host.resources,
                                -1,
                                Results.of(-1),
                                (host.gameState.bestTime6x6 != null) ?
                                        Strings.formatTime(host.gameState.bestTime6x6) : "---");

                // The 6x6 label follows the same rule as the other best-time labels.
                children.add(textLabel);
            }
        }
    }

    @Override
    public void dispose() {

        // The level is reached through the renderer, so it is disposed first while the renderer is
        // still intact, and then the renderer itself.
        if (mapRenderer != null) {

            // liberar el mapa
            mapRenderer.getLevel().dispose();
            mapRenderer.dispose();
        }

        // Skipped when batch is null.
        if (batch != null) {

            // liberar objetos de dibujo
            batch.dispose();
        }

        // liberar todos los componentes graficos
        for (BaseView child : children) {

            // Each child is told it is detached, while the children list itself keeps its entries.
            child.onDetach();
        }
    }
}
