/*
 * Builds a shop screen from a tiled map: named objects in one layer become the title, coin
 * counter, close and paging buttons, and objects in a second layer are the slots where one panel
 * per billing product is placed. Product panels go into a ShopGrid, which draws them and reports
 * taps through its gesture processor. Each update reads the container's action code and the grid's
 * code; a paging code rebuilds the children for the new page, and a positive grid code that
 * matches a known product id logs an analytics event and starts a billing purchase. handleInput
 * switches to a reward state so that the next update shows the purchase dialog once and then
 * returns to the shop state.
 */
package app.bonus;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import java.util.List;

import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.MapContainer;
import app.ui.OffsetButton;
import app.ui.TextLabel;
import app.ui.ToggleBox;

import game.scene.GameManager;
import game.scene.SceneView;
import game.scene.Screen;

import maps.MapObject;
import maps.MapObjects;

import gfx.TextureAtlas;
import gfx.Canvas;
import gfx.FontRenderer;

import billing.ProductIds;

import catalog.Product;

import com.badlogic.gdx.utils.Align;
import graphics.OrthographicCamera;

import com.badlogic.gdx.InputMultiplexer;

import com.badlogic.gdx.utils.Array;

import util.Metrics;
import util.Results;

import input.ActionCode;
import input.InputHandler;

public class ShopScreen extends MapContainer {
	
	/**
	 * REWARD_SUCCESS lasts for a single update, which shows the dialog and switches back to SHOP.
	 */
	public enum ShopState{
		SHOP, REWARD_SUCCESS
	}

	private TextureAtlas atlas;
	private ShopState state = ShopState.SHOP;

	private FontRenderer fontRenderer = null;

	private ShopGrid	grid;
	private ArrayList<Product> products;
	/**
	 * Zero-based page that changePage moves forward or back; it starts at 0 in the constructor.
	 */
	private int pageIndex;
	/**
	 * Panels per page: onLayout gives the grid only the first 300 panels, and the next/back
	 * buttons appear only when there are more than 300 products.
	 */
	private int pageSize = 300;
	
	/**
	 * Every built panel in billing order, including those past the first page; changePage takes
	 * its page slice from this list.
	 */
	private List<BaseView>	shopItems = new ArrayList<>();

	/**
	 * Picks the starting panel key in onLayout: 401 gives "operation_2", and any other value gives
	 * "operation_1".
	 */
	private Integer variant;

	public ShopScreen(GameManager host, String name, Screen parent, int variant) {
		super(host, name, parent);
		this.variant = variant;
		this.pageIndex = 0;
		this.host = host;
		atlas = host.getMenuAtlas();
		screenGroup = host.getMenuAtlas();

		//Create main HUD
		this.stage = new OrthographicCamera(Metrics.width, Metrics.height);
		stage.position.set(Metrics.width / 2, Metrics.height / 2, 0);
		batch = new Canvas();

		fontRenderer = new FontRenderer();
		fontRenderer.setAlignment(Align.center);

		// The grid must exist before onLayout runs, because onLayout adds the panels to it and
		// arranges them.
		grid = new ShopGrid(host, this);

		onLayout();
		
		inputHandler = new InputHandler(true);
		// This processor is replaced at once by registerInput's multiplexer, which puts the grid's
		// gestures in front of this handler.
		Gdx.input.setInputProcessor(inputHandler);
		registerInput();
		//Report the screen to analytics
		if(GameManager.analytics != null){
			GameManager.analytics.logEvent("ShoppingScreen");
		}
	}

	private void registerInput(){
		// An InputMultiplexer passes an event down its processors until one returns true, so a
		// gesture the grid consumes never reaches inputHandler.
		InputMultiplexer group = Results.obtainMultiplexer();
		group.addProcessor(grid.gestures);
		group.addProcessor(inputHandler);
		Gdx.input.setInputProcessor(group);
	}

	@Override
	public void onLayout() {
		String BUTTONS = "botones";
		String BUTTONS_ITEMS = "objetos";

		Array <MapObject> buttons = null;
		MapObjects buttonRegion = mapRenderer.getObjects(BUTTONS);
		if(buttonRegion != null) {
			buttons = buttonRegion.getByType(MapObject.class);
		}
		
		// The null check in the loop condition skips the loop when the map has no button layer.
		for (int i = 0; buttons != null && i  < buttons.size; i++) {
			MapObject e = buttons.get(i);
			String id = e.getName();
			
			// Only title and coinsQty are matched ignoring case; close, next, back and no_action
			// must match exactly.
			if(id.equalsIgnoreCase("title")){
				children.add(new  TextLabel(this, new CellConfig(e,80) ,host.resources, -1, Results.of(-1), texts.get("game.shopping.title")));
			}else if(id.equalsIgnoreCase("coinsQty")){
				children.add(new OffsetButton(this, new CellConfig(e,"verdana", 45), host.resources, "coin_hud", screenGroup, SceneView.COINS_ID, Results.of(-1), "", host.gameState.coins.toString(), false));
				// The coins label is addressed by the SceneView.COINS_ID id, and show()
				// refreshes its text through that same id.
				startChildEffect(SceneView.COINS_ID, 4);
			}else if(id.equals("close")){
				children.add(new ToggleBox(this, new CellConfig(e), host.resources, "close", atlas, -2, Results.of(-8), "", false));
			}else if(id.equals("next") && products != null && pageSize < products.size()){
				children.add(new ToggleBox(this, new CellConfig(e), host.resources, "next_button", atlas, 30, Results.of(30), "", false));

			}else if(id.equals("back") && products != null && pageSize < products.size()){
				children.add(new ToggleBox(this, new CellConfig(e), host.resources, "back_button", atlas, 31, Results.of(31), "", false));

			}
			else if(id.equals("no_action")){
				// This button is built with id 65 but with action code -1.
				children.add(new ToggleBox(this, new CellConfig(e), host.resources, "back_button", atlas, 65, Results.of(-1), "", false));			}
		}
		
		Array <MapObject> itemSlots =null;
		MapObjects itemRegion = mapRenderer.getObjects(BUTTONS_ITEMS);
		if(itemRegion != null) {
			itemSlots = itemRegion.getByType(MapObject.class);
		}

		// An unrecognised product keeps the key of the previous one
		String type = variant == 401 ? "operation_2" : "operation_1";


		// i is the slot index and wraps around; j counts products, so only the first pageSize
		// products go into the grid.
		int i = 0;
		int j = 0;
		if(host != null &&  GameManager.billing != null) {
			List<ButtonData> buttonDatas = GameManager.billing.getProducts();
			for (int k = 0; buttonDatas != null && k < buttonDatas.size(); k++) {
				ButtonData buttonData = buttonDatas.get(k);
				// The product's cost is compared with the product ids; a null cost gives "empty",
				// and an unmatched non-null cost keeps the key from the previous product.
				if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_NO_ADS)){
					type = "coin_no_ads";
				}else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_250)){
					type = "coin_250";
				}else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_750)){
					type = "coin_750";
				}
				else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_1350)){
					type = "coin_1350";
				}
				else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_2900)){
					type = "coin_2900";
				}
				else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_6300)){
					type = "coin_6300";
				}
				else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_17000)){
					type = "coin_17000";
				}
				else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_36000)){
					type = "coin_36000";
				}
				else if(buttonData.getCost() != null && buttonData.getCost().equals(ProductIds.ID_COINS_80000)){
					type = "coin_80000";
				}
				else if(buttonData.getCost() == null)
					type = "empty";

				// With 4 slots, the fifth product (i = 4) goes back to slot 0, so later panels
				// share the positions of earlier ones.
				i = i >= itemSlots.size ? 0 : i;

				MapObject e = itemSlots.get(i);
				try {
					// The cost is also the panel's action code, so a tap on the grid returns the
					// product id that update compares with ProductIds.
					BaseView button = new PanelButton("", this, new CellConfig(e, 30), host.resources, buttonData, type, screenGroup, Results.of(buttonData.getCost()), false);
					if(button.layout != null)
						button.layout.position.y -= 448;
					if(j < pageSize)
						grid.addItem(button);
					shopItems.add(button);

				} catch (Exception err) {
					err.printStackTrace();
				}
				i++;j++;
			}
			// Arranging happens once, after all panels for the first page have been added.
			grid.arrange();
		
		}					
	}

	public void changePage(int actionId){

		Integer next = 30;
		Integer back = 31;
		int newPageIndex = pageIndex;
		if(actionId == next){
			newPageIndex += 1;
		}
		else if(actionId == back){
			newPageIndex -= 1;
		}
		// For example, 301 panels give ceil(301/300) = 2 pages, so next from page 0 goes to 1 and
		// next from 1 is rejected; with no panels the count is 0 and every move returns early.
		int pageCount = (int) Math.ceil((float)shopItems.size() / (float)pageSize);
		if(newPageIndex < 0 || newPageIndex >= pageCount)
			return;
		// The children are replaced by the page slice plus the title, close, next and back buttons
		// rebuilt from the map.
		children.clear();

		for(int i = pageSize * newPageIndex; i< shopItems.size(); i++){

			// This keeps the slice [pageSize*p, pageSize*p + pageSize); for page 1 that is indices
			// 300 to 599.
			if(i<pageSize*newPageIndex + pageSize){
				
				BaseView view = shopItems.get(i);
					children.add(view);
			}
		}
		String BUTTONS = "botones";

		Array <MapObject> buttons = null;
		MapObjects buttonRegion = mapRenderer.getObjects(BUTTONS);
		if(buttonRegion != null) {
			buttons = buttonRegion.getByType(MapObject.class);
		}
		for (int i = 0; i  < buttons.size  ; i++) {
			MapObject e = buttons.get(i);
			String id = e.getName();

			if(id.equalsIgnoreCase("title")){
				children.add(new  TextLabel(this, new CellConfig(e,80) ,host.resources, -1, Results.of(-1), texts.get("game.shopping.title")));
			}else if(id.equals("close")){
				children.add(new ToggleBox(this, new CellConfig(e), host.resources, "close", atlas, -2, Results.of(-8), "", false));
			}else if(id.equals("next") && products != null && pageSize < products.size()){
				children.add(new ToggleBox(this, new CellConfig(e), host.resources, "next_button", atlas, 30, Results.of(30), "", false));

			}else if(id.equals("back") && products != null && pageSize < products.size()){
				children.add(new ToggleBox(this, new CellConfig(e), host.resources, "back_button", atlas, 31, Results.of(31), "", false));

			}
		}
		// The index changes only after the rebuild, so a move that is out of range leaves both the
		// page and the children as they were.
		pageIndex = newPageIndex;
	}

	@Override
	public void show() {
		// Each time the screen is shown, it puts back the grid-then-handler multiplexer and
		// reloads the coins label from gameState through COINS_ID.
		this.registerInput();
		setChildValue(SceneView.COINS_ID,host.gameState.coins.toString());
	}

	@Override
	public void render() {
		
		// The parent and grandparent screens are resumed on every frame before drawing.
		if(getParent() != null){
			if(getParent().getParent() != null)
				getParent().getParent().resume();
			getParent().resume();
		}
		// Draw order is the background layer, the grid, the backgroundTop layer, then the children
		// in the batch, so buttons appear above the product panels.
		stage.update();
		mapRenderer.refreshNamed(stage, "background");

		//Render stages
		grid.render();

		mapRenderer.refreshNamed(stage, "backgroundTop");
		batch.setProjectionMatrix(stage.combined);
		batch.begin();

		for(BaseView v : children)
			v.draw(batch);

		batch.end();
	}

	@Override
	public void dispose() {
		// Each resource is checked for null before it is disposed.
		if(grid != null){
			grid.dispose();
		}
		if(mapRenderer != null){
			mapRenderer.dispose();
		}
		if(batch != null){
			batch.dispose();
		}
		if(fontRenderer != null){
			fontRenderer.dispose();
		}
	}

	@Override
	public ActionCode update(float delta) {

		// -1 is returned whenever nothing is handled or the dialog step runs.
		ActionCode actionCode = Results.of(-1);

		if(state.equals(ShopState.SHOP)){
			actionCode = super.update(delta);

			// The grid is updated every frame in SHOP state, even when its code is not used.
			ActionCode code = grid.update(delta);

			// A null code or 12 from the container is returned unchanged, and grid taps are
			// ignored in that frame.
			if(actionCode != null &&  !actionCode.code.equals(12)){

				// Paging codes are handled here and replaced with -1, so the caller never receives
				// them.
				if(actionCode.code == 30 || actionCode.code == 31){
					changePage(actionCode.code);
					actionCode = Results.of(-1);
				}
				else if(grid != null && code != null && code.code != -1 && code.code > 0 ) {
					actionCode = Results.of(-1);
					if(host != null && GameManager.billing != null){
						//start the purchase of the selected product
						if(code.code.equals(ProductIds.ID_NO_ADS)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("NoAdsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_NO_ADS);
						}
						else if(code.code.equals(ProductIds.ID_COINS_250)) {
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("250CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_250);
						}
						else if(code.code.equals(ProductIds.ID_COINS_750)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("750CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_750);
						}
						else if(code.code.equals(ProductIds.ID_COINS_1350)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("1350CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_1350);
						}
						else if(code.code.equals(ProductIds.ID_COINS_2900)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("2900CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_2900);
						}
						else if(code.code.equals(ProductIds.ID_COINS_6300)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("6300CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_6300);
						}
						else if(code.code.equals(ProductIds.ID_COINS_17000)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("17000CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_17000);
						}
						else if(code.code.equals(ProductIds.ID_COINS_36000)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("36000CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_36000);
						}
						else if(code.code.equals(ProductIds.ID_COINS_80000)){
							if(GameManager.analytics != null){
								GameManager.analytics.logEvent("80000CoinsButtons");
							}
							GameManager.billing.purchase(ProductIds.SKU_COINS_80000);
						}
					}
				}
			}
		}
		else  if(state.equals(ShopState.REWARD_SUCCESS)){
			// The title was stored by handleInput; the dialog is shown on one update only, because
			// the state goes back to SHOP right away.
			showPurchaseDialog(title);
			state = ShopState.SHOP;
		}

		return actionCode;
	}


	@Override
	 public void handleInput(String name) {			
        // Stores the name as the dialog title; update shows the dialog on its next call.
        this.title 	 = name;
        this.state = ShopState.REWARD_SUCCESS;
	}

	@Override
	public ActionCode backAction() {
		// Going back gives -8, the same code as the close button.
		return Results.of(-8);
	}
}
