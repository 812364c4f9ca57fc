/*
 * Renders a tile level for a menu, drawing an optional scrolling Layout background, the level's
 * layers, and agents and markers held in public lists. Each refresh method first applies a camera
 * view and advances the Layout by the frame delta. refreshAndDraw then draws all layers with
 * actors and markers, refreshLayout draws only picture layers, and refreshNamed draws only one
 * named layer. The highlight renderer is built from a white region of the menu atlas and stays
 * null if loading fails, which turns marker drawing off. phase decides whether markers go under or
 * over actors, and pass 2 adds a second draw of actors with resetPending.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import anim.Animator;

import app.game.GameResources;
import app.render.ShapeRenderer;
import app.sprite.BaseAgent;
import app.sprite.Marker;

import geom.Size;

import gfx.TextureAtlas;
import gfx.Texture;

import java.util.ArrayList;

import mapdata.Layer;
import maps.MapObject;
import maps.MapObjects;

import mapview.LayeredRenderer;


import tiles.LevelData;
import tiles.PictureLayer;

import util.DebugFlags;
import util.Results;

import graphics.OrthographicCamera;

public class MenuScreen extends LayeredRenderer {
    public ArrayList<BaseAgent> actors = new ArrayList<>();
    public ArrayList<BaseAgent> overlays = new ArrayList<>();
    public ArrayList<Marker> effects = new ArrayList<>();
    public boolean drawBounds = DebugFlags.overlays;

    public int phase = 0;
    public int pass = 0;

    private ArrayList<MapObject> matches = new ArrayList<>();
    public Layout layout;
    private ShapeRenderer highlight;
    private Animator animator;
    private OrthographicCamera camera;

    /**
     * hundredthScale picks the unit scale handed to the base renderer, either 0.01 or 1. A null
     * image list leaves layout null, and each refresh method checks for that before rendering it.
     */
    public MenuScreen(OrthographicCamera stage, LevelData map, boolean hundredthScale, boolean fade, ArrayList<Texture> images) {
        super(map, hundredthScale ? 0.01f : 1.0f);

        if (images != null) {
            // There is one cell per image, in list order, so the last image is drawn on top.
            Cell[] cells = new Cell[images.size()];

            for (int i = 0; i < images.size(); i++) {
                Texture image = images.get(i);

                Size parallaxRatio;
                Size padding;

                // Ratio 1 by 1 and zero padding, so each tile repeats exactly at its texture's
                // width and height.
                parallaxRatio = Results.newSize(1, 1);
                padding = Results.newSize(0, 0);

                cells[i] = new Cell(image, parallaxRatio, padding);
            }

            // Layout.render moves its camera by this speed scaled by the frame delta.
            layout = new Layout(cells, 600f, 480f,
                                Results.newSize(25.0f, 25.0f));
        }

        // With no GameResources instance the atlas is never loaded and highlight stays null.
        GameResources res = GameResources.instance;

        if (res != null) {
            try {
                // Queue the menu atlas
                res.assets.load("data/menu.pack", TextureAtlas.class);

                // Make sure the atlas loads
                GameResources.instance.assets.finishLoading();

                // Get a reference to the loaded resource
                TextureAtlas atlas = GameResources.instance.assets.get("data/menu.pack", TextureAtlas.class);

                // The highlight texture is built from the region's UV bounds.
                // VertexBuffer.setRegion later points every vertex at the center of these bounds,
                // so shapes sample only the white texel area.
                Texture old = atlas.findRegion("white");
                Texture white = new Texture(old.getTexture(), old.getU(), old.getV(), old.getU2(), old.getV2());

                this.highlight = new ShapeRenderer(batch, white);

            } catch (Exception e) {
                // Any exception during loading or lookup leaves highlight null. The marker passes
                // in draw then skip themselves instead of construction failing.
                this.highlight = null;
            }

        }

        this.animator = new Animator();

        this.camera = stage;

        // Each refresh method calls applyView again with the camera it is given. The camera field
        // keeps this stage for drawing overlays.
        applyView(camera);
    }

    public Layer findLayer(String label) {
        Layer found = null;

        // The loop re-checks getLevel for null on every step, so a missing level returns null. It
        // does not stop at the first match, so when names are duplicated the last matching layer
        // is returned.
        for (int i = 0; getLevel() != null && i < getLevel().getLayers().getCount(); i++) {
            // Get the current layer
            Layer layer = getLevel().getLayers().get(i);

            if (layer.getName().equals(label)) {
                found = layer;
            }
        }

        return found;
    }

    public MapObjects getObjects(String label) {
        // Get the layer by name
        Layer region = findLayer(label);
        // Returns null when no layer has this name.
        return region != null ? region.getItems() : null;
    }

    public ArrayList<MapObject> collectMatches(String name, String match) {
        // The returned list is the shared matches field, which is cleared on each call, so a list
        // kept by a caller changes on the next call. Objects with a null name are skipped.
        matches.clear();

        // Get the layer by name
        Layer region = findLayer(name);

        for (int i = 0; region != null && i < region.getItems().getCount(); i++) {
            // Get the object
            MapObject item = region.getItems().get(i);

            // Keep the objects whose label matches
            if (item.getName() != null && item.getName().equals(match)) {
                matches.add(item);
            }
        }

        return matches;
    }

    public ArrayList<BaseAgent> actorsOfType(Class<?> cls) {
        ArrayList<BaseAgent> output = new ArrayList<>();

        for (int i = 0; i < actors.size(); i++) {
            BaseAgent actor = actors.get(i);
            // isInstance also matches subclasses, and null entries never match. A new list is
            // built on each call.
            if (cls.isInstance(actor)) {
                output.add(actor);
            }
        }

        return output;
    }

    public void draw() {
        // With no level, only the overlay pass below can run.
        if (level != null) {
            // Begin drawing
            beginRender();

            for (Layer layer : level.getLayers()) {
                if (!layer.isVisible()) {
                    continue;
                }

                // The marker and actor passes run once for each visible non-picture layer, in
                // layer order.
                if (layer instanceof PictureLayer) {
                    // Draw the picture layer
                    drawPicture((PictureLayer) layer);
                } else {
                    // phase 0 draws markers beneath the actors and phase 1 draws them above; any
                    // other value skips them.
                    if (this.phase == 0 && this.highlight != null) {
                        for (Marker fx : this.effects) {
                            fx.draw(this.highlight);
                        }
                    }

                    // Draw the actors
                    for (BaseAgent agent : this.actors) {
                        // Agents that are both stopped and clicked are skipped here and in every
                        // other actor loop in this class.
                        if (agent.stopped && agent.clicked) {
                            continue;
                        }

                        // Draw the actor
                        agent.draw(batch, 1.0f);
                    }

                    if (this.phase == 1 && this.highlight != null) {
                        for (Marker fx : this.effects) {
                            fx.draw(this.highlight);
                        }
                    }

                    // pass 2 draws the resetPending actors a second time, after the phase 1
                    // markers, so they appear above both.
                    if (this.pass == 2) {
                        // Draw the actors
                        for (BaseAgent agent : this.actors) {
                            if (agent.stopped && agent.clicked) {
                                continue;
                            }

                            // Draw the actor
                            if (agent.resetPending) {
                                agent.draw(batch, 1.0f);
                            }
                        }
                    }
                }
            }

            endRender();
        }

        // Overlays are drawn after endRender, and even when no level is loaded.
        if (this.drawBounds) {
            // Draw the actor overlays
            for (BaseAgent agent : this.actors) {
                if (agent.stopped && agent.clicked) {
                    continue;
                }

                // Draw the actor
                agent.drawOverlay(camera);
            }
        }
    }

    public void refreshAndDraw(OrthographicCamera stage) {
        this.applyView(stage);

        if (this.layout != null) {
            this.layout.render(Gdx.graphics.getDeltaTime());
        }

        this.draw();
    }

    /**
     * Draws only visible picture layers and then overlays; actors and markers are left out.
     */
    public void drawUpdates() {
        // Begin drawing
        beginRender();

        for (Layer layer : level.getLayers()) {
            if (!layer.isVisible()) {
                continue;
            }

            if (layer instanceof PictureLayer) {
                // Draw the picture layer
                drawPicture((PictureLayer) layer);
            }
        }

        endRender();

        if (this.drawBounds) {
            // Draw the actor overlays
            for (BaseAgent agent : this.actors) {
                if (agent.stopped && agent.clicked) {
                    continue;
                }

                // Draw the actor
                agent.drawOverlay(camera);
            }
        }
    }

    public void refreshLayout(OrthographicCamera stage) {
        this.applyView(stage);

        if (this.layout != null) {
            this.layout.render(Gdx.graphics.getDeltaTime());
        }

        this.drawUpdates();
    }

    public void refreshNamed(OrthographicCamera stage, String layerName) {
        this.applyView(stage);

        if (this.layout != null) {
            this.layout.render(Gdx.graphics.getDeltaTime());
        }

        // refreshMatching applies the same stage view again, and draws nothing when no level is
        // loaded.
        this.refreshMatching(stage, layerName);
    }

    public void refreshMatching(OrthographicCamera stage, String layerName) {
        if (level != null) {
            this.applyView(stage);

            // Begin drawing
            beginRender();

            for (Layer layer : level.getLayers()) {
                if (!layer.isVisible()) {
                    continue;
                }

                // Only a visible layer with this exact name is drawn. For a non-picture layer that
                // means only actors with resetPending, and no markers.
                if (layer.getName().equals(layerName)) {
                    if (layer instanceof PictureLayer) {
                        // Draw the picture layer
                        drawPicture((PictureLayer) layer);
                    } else {
                        // Draw the actors
                        for (BaseAgent agent : this.actors) {
                            if (agent.stopped && agent.clicked) {
                                continue;
                            }

                            // Draw the actor
                            if (agent.resetPending) {
                                agent.draw(batch, 1.0f);
                            }
                        }
                    }
                }
            }

            endRender();
        }
    }

    public void setLayerVisible(String name, boolean visible) {
        for (int i = 0; getLevel() != null && i < getLevel().getLayers().getCount(); i++) {
            // Get the current layer
            Layer layer = getLevel().getLayers().get(i);

            // Every layer with this name is changed, not just the first one.
            if (layer.getName().equals(name)) {
                // Set the visibility of the layer
                layer.setVisible(visible);
            }
        }
    }

    @Override
    public void dispose() {
        // The base renderer is disposed first, then the animator is released.
        super.dispose();

        if (this.animator != null) {
            this.animator.release();
        }
    }
}
