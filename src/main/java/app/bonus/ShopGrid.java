package app.bonus;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

import app.ui.BaseView;
import game.scene.GameManager;
import geom.Bounds;
import gfx.Canvas;
import input.ActionCode;
import collision.Ray;
import graphics.OrthographicCamera;
import util.Metrics;
import util.Results;
import gfx.SpriteBatch;

/**
 * The shop's product buttons in a grid with its own camera: a drag or fling scrolls the grid, a
 * tap on a button returns that button's action, the product's id. gestures only watches the
 * touches and lets every event go on to the screen's own handler.
 */
public class ShopGrid {

	/**
	 * A touch that moves farther than this, in screen pixels, scrolls instead of tapping.
	 */
	private static final int TAP_SLOP = 20;
	/**
	 * Space between a block of map slots and its repetition below.
	 */
	private static final float SPACING = 20f;

	public InputProcessor gestures;

	private List<BaseView> items = new ArrayList<BaseView>();
	private OrthographicCamera stage;
	private Canvas batch;
	/**
	 * Lowest camera height, reached when the last row shows at the bottom of the screen.
	 */
	private float minCameraY;
	private float maxCameraY;

	/**
	 * Speed of the grid after a fling, in world units per second; it slows down and stops at the
	 * ends of the scroll range.
	 */
	private float velocity = 0;
	private long lastDragTime = 0;

	private boolean touching = false;
	private boolean dragging = false;
	private boolean tapped = false;
	private int downX, downY, lastX, lastY;

	public ShopGrid(GameManager host, ShopScreen screen) {
		stage = new OrthographicCamera(Metrics.width, Metrics.height);
		stage.position.set(Metrics.width / 2, Metrics.height / 2, 0);
		maxCameraY = minCameraY = Metrics.height / 2;
		batch = new SpriteBatch();
		gestures = new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				touching = true;
				dragging = false;
				velocity = 0;
				downX = lastX = screenX;
				downY = lastY = screenY;
				press(screenX, screenY);
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				if (!touching) {
					return false;
				}
				if (!dragging && (Math.abs(screenX - downX) > TAP_SLOP || Math.abs(screenY - downY) > TAP_SLOP)) {
					dragging = true;
					release();
				}
				if (dragging) {
					scroll(lastX, lastY, screenX, screenY);
				}
				lastX = screenX;
				lastY = screenY;
				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				if (touching && !dragging) {
					tapped = true;
				}
				// A finger that stopped before lifting does not fling.
				if (Gdx.input.getCurrentEventTime() - lastDragTime > 100000000L) {
					velocity = 0;
				}
				touching = false;
				lastX = screenX;
				lastY = screenY;
				return false;
			}
		};
	}

	public void addItem(BaseView item) {
		items.add(item);
	}

	/**
	 * ShopScreen places the buttons on the slots of its map and reuses the slots when there are
	 * more products than slots; each repetition of the slots moves below the previous one. Every
	 * button takes its place from its slot here. Then the scroll range is set so that the lowest
	 * button can be brought onto the screen.
	 */
	public void arrange() {
		if (items.isEmpty()) {
			return;
		}
		// Buttons on a reused slot share that slot's position. PanelButton places itself by the
		// x, y of the position.
		Bounds first = items.get(0).config.position;
		int slots = items.size();
		for (int k = 1; k < items.size(); k++) {
			if (items.get(k).config.position == first) {
				slots = k;
				break;
			}
		}
		float top = Float.NEGATIVE_INFINITY;
		float bottom = Float.POSITIVE_INFINITY;
		for (int k = 0; k < slots; k++) {
			BaseView item = items.get(k);
			item.layout();
			top = Math.max(top, item.config.position.y + item.getHeight());
			bottom = Math.min(bottom, item.config.position.y);
		}
		float blockHeight = top - bottom + SPACING;
		float lowest = bottom;
		for (int k = slots; k < items.size(); k++) {
			BaseView item = items.get(k);
			Bounds slot = item.config.position;
			float y = slot.y - (k / slots) * blockHeight;
			item.config.position = new Bounds(slot.x, y, slot.width, slot.height);
			item.layout();
			lowest = Math.min(lowest, y);
		}
		maxCameraY = Metrics.height / 2;
		minCameraY = Math.min(maxCameraY, lowest - SPACING + Metrics.height / 2);
	}

	/**
	 * Returns the action of the button tapped since the last call, or -1.
	 */
	public ActionCode update(float delta) {
		ActionCode result = Results.of(-1);
		if (!touching && velocity != 0) {
			float y = Math.max(minCameraY, Math.min(maxCameraY, stage.position.y - velocity * delta));
			velocity = y == stage.position.y || Math.abs(velocity) < 10 ? 0 : velocity * Math.max(0, 1 - 3 * delta);
			stage.position.y = y;
		}
		if (tapped) {
			tapped = false;
			Ray ray = toWorld(lastX, lastY);
			for (BaseView item : items) {
				ActionCode hit = item.findHit(ray.origin.x, ray.origin.y);
				if (hit != null && hit.code != null && hit.code > 0) {
					result = hit;
				}
			}
		}
		return result;
	}

	public void render() {
		stage.update();
		batch.setProjectionMatrix(stage.combined);
		batch.begin();
		for (BaseView item : items) {
			item.draw(batch);
		}
		batch.end();
	}

	public void dispose() {
		if (batch != null) {
			batch.dispose();
		}
		for (BaseView item : items) {
			item.onDetach();
		}
	}

	private Ray toWorld(int screenX, int screenY) {
		stage.update();
		return stage.getPickRay(screenX, screenY);
	}

	/**
	 * Shows the pressed look of the button under the finger.
	 */
	private void press(int screenX, int screenY) {
		Ray ray = toWorld(screenX, screenY);
		for (BaseView item : items) {
			item.handleTouch(ray.origin.x, ray.origin.y);
		}
	}

	/**
	 * Moves the grid with the finger, within the scroll range.
	 */
	private void scroll(int fromX, int fromY, int toX, int toY) {
		float from = toWorld(fromX, fromY).origin.y;
		float to = toWorld(toX, toY).origin.y;
		float y = stage.position.y - (to - from);
		stage.position.y = Math.max(minCameraY, Math.min(maxCameraY, y));
		long now = Gdx.input.getCurrentEventTime();
		velocity = now > lastDragTime ? (to - from) / ((now - lastDragTime) / 1e9f) : 0;
		lastDragTime = now;
	}

	/**
	 * A scroll is no press: a hit test that misses drops the pressed look of every button.
	 */
	private void release() {
		for (BaseView item : items) {
			item.findHit(Float.NaN, Float.NaN);
		}
	}
}
