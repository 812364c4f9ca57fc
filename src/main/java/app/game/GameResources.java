/*
 * Holds the game's shared assets: an asset manager for texture packs and tiled maps, three sets of
 * bitmap fonts keyed by point size, and a localized string bundle chosen from a persisted language
 * code. create builds the object and stores it in the static instance field. After that, loadMenu
 * queues the menu pack and loads strings, and loadPolaroid queues the polaroid pack and builds
 * every font; both then wait on the manager. findFont and getFont look sizes up in the maps that
 * loadFonts fills. Language flows from setLanguage or the device locale into a LanguageStore, and
 * loadStrings turns its code into a locale and a bundle that it stores in both strings and
 * resources.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.JsonReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import assets.AssetManager;
import res.Resources;
import util.Metrics;
import com.badlogic.gdx.graphics.Color;
import gfx.BitmapFont;
import gfx.TextureAtlas;

/**
 * Holds fonts, strings and language state. create replaces the shared instance on every call, so
 * older references keep the previous object.
 */
public class GameResources
{    
	/**
	 * Stays null until create runs; each later create call overwrites it, and the no-arg
	 * constructor assigns it as well.
	 */
	public static GameResources instance = null;    
        
	/**
	 * Every instance builds its own manager here; the constructor that takes a manager overwrites
	 * this one, so in that path the manager built here is never used.
	 */
	public AssetManager assets = new AssetManager();
	public float tolerance = 0.0025f;
    /**
     * Keyed by point size and filled only by loadFonts, with the same objects as the font20 to
     * font120 fields, so a map lookup and the matching field give the same font.
     */
    public Map<Integer,BitmapFont> fonts = new HashMap<Integer,BitmapFont>();
    /**
     * Same keys as fonts, but it holds the red-tinted objects that are also stored in the redFont
     * fields.
     */
    public Map<Integer,BitmapFont> redFonts = new HashMap<Integer,BitmapFont>();
    /**
     * These fonts are held only in this map, with no matching fields, so dispose reaches them by
     * iterating its values.
     */
    public Map<Integer,BitmapFont> verdanaFonts = new HashMap<Integer,BitmapFont>();
    /**
     * Holds the bundle from the last successful loadStrings; it is null until one succeeds.
     */
    public Resources strings;
    // The strings under the name the menus read them by; loadStrings sets both.
    public Resources resources;
    // The loading progress under the name the loading screen reads it by.
    public final Progress settings = new Progress();
    // The pack last loaded through load, whose regions load gives by name.
    private String lastPack = null;
    
    /**
     * One plain font per size, created by loadFonts; every field stays null until then.
     */
    public BitmapFont font20;
	public BitmapFont font25;
	public BitmapFont font30;
	public BitmapFont font35;
	public BitmapFont font40;
	public BitmapFont font45;
	public BitmapFont font50;
	public BitmapFont font55;
	public BitmapFont font60;
	public BitmapFont font65;
	public BitmapFont font70;
	public BitmapFont font80;
	public BitmapFont font100;
	public BitmapFont font120;
	/**
	 * The red set is built from the same files as the plain set but as separate objects, so the
	 * red tint does not reach the plain fonts.
	 */
	public BitmapFont redFont20;
	public BitmapFont redFont25;
	public BitmapFont redFont30;
	public BitmapFont redFont35;
	public BitmapFont redFont40;
	public BitmapFont redFont45;
	public BitmapFont redFont50;
	public BitmapFont redFont55;
	public BitmapFont redFont60;
	public BitmapFont redFont65;
	public BitmapFont redFont70;
	public BitmapFont redFont80;
	public BitmapFont redFont100;
	public BitmapFont redFont120;
    
    /**
     * Null until loadStrings or setLanguage creates it; after that the same store is kept, and
     * only its code is changed.
     */
    public LanguageStore languageStore = null;    
	private JsonReader json = new JsonReader();
	public HashMap<Integer, String> keyLabels = new HashMap<Integer, String>();
    
    /**
     * Only this constructor sets instance itself; the other relies on create to do it.
     */
    private GameResources()
    {
    	// The map loader is registered before anything can queue a TiledMap on this manager.
    	registerLoaders();        
    	// Because the instance is set here, the assignment in create stores the same object again.
    	GameResources.instance = this;        
    }
    
    /**
     * Swaps in the caller's manager and registers the loader on it, but leaves the static instance
     * for create to set.
     */
    private GameResources(AssetManager assets)
    {
    	// Must come before registerLoaders, or the loader would go on the manager built by the
    	// field initializer, which is then dropped.
    	this.assets = assets;
    	registerLoaders();
    }

    private void registerLoaders()
    {                                
    	// The map loader is registered only when an asset manager exists. The no-arg constructor
    	// keeps the one created by the field initializer.
    	if(this.assets != null)
		{
			// The internal resolver means map paths are resolved against packaged internal files.
			this.assets.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
		}
    }
    
    /**
     * Null assets falls back to the no-arg constructor and its own asset manager.
     */
    public static GameResources create(AssetManager assets)
	{    	
		if(assets == null)
		{
			GameResources.instance = new GameResources();
		}
		else
		{	
			GameResources.instance = new GameResources(assets);
		}
		
		// The value returned is the same object that was just stored in instance.
		return GameResources.instance;		
	}
    
    /**
     * Requires loadFonts to have run. Before that the font fields are null and the first call
     * throws NullPointerException.
     */
    public void dispose()
	{		
		// Each field is disposed one by one because the plain and red sets are distinct objects,
		// even where they were read from the same file.
		this.font20.dispose();
		this.font25.dispose();
		this.font30.dispose();
		this.font35.dispose();
		this.font40.dispose();
		this.font45.dispose();
		this.font50.dispose();
		this.font55.dispose();
		this.font60.dispose();
		this.font65.dispose();
		this.font70.dispose();
		this.font80.dispose();
		this.font100.dispose();
		this.font120.dispose();
		this.redFont20.dispose();		
		this.redFont25.dispose();
		this.redFont30.dispose();
		this.redFont35.dispose();
		this.redFont40.dispose();
		this.redFont45.dispose();
		this.redFont50.dispose();
		this.redFont55.dispose();
		this.redFont60.dispose();
		this.redFont65.dispose();
		this.redFont70.dispose();
		this.redFont80.dispose();
		this.redFont100.dispose();
		this.redFont120.dispose();
		// The map keeps its entries after this loop, so it still holds the disposed verdana fonts.
		for (BitmapFont verdana : this.verdanaFonts.values())
			verdana.dispose();
	}
    
    /**
     * Empty; nothing held here is released or reloaded when the game pauses.
     */
    public void onPause()
    {    	
    	
    }
    
    public void loadPack(String filename)
    {
    	// Only queues the atlas; load fetches an atlas only after flushAssets has run for a pack
    	// that is not yet loaded.
    	this.assets.load(filename, TextureAtlas.class);
    }
    
    public void unloadPack(String filename)
    {
    	// The isLoaded guard turns a call for a pack that is not loaded into a no-op.
    	if(this.assets.isLoaded(filename))
    	{
    		this.assets.unload(filename);
    	}
    }
    
    
    
    public void flushAssets()
    {    	
    	// Delegates to the manager; load calls this right after it queues a pack again, so that
    	// the pack is ready before findRegion runs.
    	assets.finishLoading();
    }	

    /**
     * A name ending in ".pack" is loaded as a pack, as loadPack does, and null is returned; any
     * other name is a region of the pack last loaded this way.
     */
    public gfx.TextureAtlas.AtlasRegion load(String name)
    {
    	if (name.endsWith(".pack"))
    	{
    		loadPack(name);
    		// Remembered while the pack is still only queued; the next region lookup completes the
    		// loading if it is needed.
    		lastPack = name;
    		return null;
    	}
    	// Without a prior ".pack" call there is no pack to search, so every region name returns
    	// null.
    	if (lastPack == null)
    	{
    		return null;
    	}
    	// Covers a pack that is still queued or was unloaded since; the pack is queued again and
    	// loading is completed before the lookup.
    	if (!this.assets.isLoaded(lastPack))
    	{
    		loadPack(lastPack);
    		flushAssets();
    	}
    	// Returns whatever findRegion gives for the name; no separate check is made here for a
    	// name the pack lacks.
    	return this.assets.get(lastPack, gfx.TextureAtlas.class).findRegion(name, -1);
    }

    /**
     * Same as unloadPack, but lastPack is left unchanged, so the next region lookup through load
     * queues the pack again.
     */
    public void unload(String filename)
    {
    	unloadPack(filename);
    }

    /**
     * Public alias for flushAssets.
     */
    public void finishLoading()
    {
    	flushAssets();
    }

    /**
     * Gives the same result as findFont for the same arguments.
     */
    public BitmapFont getFont(String type, int size)
    {
    	return findFont(type, size);
    }

    /** How far the queued assets have loaded, from 0 to 1. */
    public class Progress
    {
    	/**
    	 * Reads the outer object's assets field on each call, so it reports on packs queued by
    	 * load, loadPack, loadMenu or loadPolaroid, but fonts are not counted because they never
    	 * pass through the manager.
    	 */
    	public float getLevel()
    	{
    		return assets.getProgress();
    	}
    }
    
    /**
     * Null when no store exists or it holds no language.
     */
    public Integer currentLanguage() {
    	if (languageStore != null && languageStore.getLanguage() != null) {    		
    		// May return null even when a store exists, because a stored entry can carry a null
    		// code.
    		return languageStore.getLanguage().getCode();
    	}    	    	
    	return null;    	
    }
    
    /**
     * Without a store, code becomes the new store's default. With one, the code is set and saved
     * at once. In both cases strings are reloaded afterwards.
     */
    public void setLanguage(int code) {
    	if (languageStore == null) {
    		// If the new store finds a language saved earlier, that saved one wins, so code is
    		// ignored in this branch.
    		languageStore = new LanguageStore(code);
    	} else {
    		// A new LanguageCode replaces the old one because LanguageCode offers no way to change
    		// its code.
    		LanguageCode language = new LanguageCode(code);
    		languageStore.setLanguage(language);
    		languageStore.save();
    	}
    	
    	// Needed because strings still hold the old language's bundle; since the store now exists,
    	// loadStrings will not rebuild it from the locale.
    	loadStrings();
    }
    
    /**
     * Type "verdana" or "red" picks that set; null or any other type uses the plain fonts. A size
     * that was not loaded, or any size before loadFonts, returns null.
     */
    public BitmapFont findFont(String type, int size) {    	
    	// Worked example: findFont("red", 40) returns redFont40, findFont("bold", 40) falls back
    	// to font40, and findFont(null, 75) returns null because 75 is never loaded.
    	Map<Integer,BitmapFont> fontSet = this.fonts;
    	if (type != null && type.equals("verdana")) {
    		fontSet = verdanaFonts; 
    	} else if (type != null && type.equals("red")) {
    		fontSet = this.redFonts;
    	}    	    	    	
    	// The int size is boxed to an Integer, so it matches the keys that loadFonts stores with
    	// Integer.valueOf.
    	return fontSet.get(size);    	    	
    }
    
    /**
     * The plain and red sets load the same files as separate objects, so the red tint changes only
     * the red set. Sizes are 20 to 70 in steps of 5, then 80, 100 and 120.
     */
    public void loadFonts()
    {
		// Fonts are built directly instead of being queued on the asset manager, so they are ready
		// when this returns and they never count toward the manager's progress.
		this.font20 = new BitmapFont(Gdx.files.internal("data/MGFont_20.fnt"),false);
		this.font25 = new BitmapFont(Gdx.files.internal("data/MGFont_25.fnt"),false);
		this.font30 = new BitmapFont(Gdx.files.internal("data/MGFont_30.fnt"),false);
		this.font35 = new BitmapFont(Gdx.files.internal("data/MGFont_35.fnt"),false);
		this.font40 = new BitmapFont(Gdx.files.internal("data/MGFont_40.fnt"),false);
		this.font45 = new BitmapFont(Gdx.files.internal("data/MGFont_45.fnt"),false);
		this.font50 = new BitmapFont(Gdx.files.internal("data/MGFont_50.fnt"),false);
		this.font55 = new BitmapFont(Gdx.files.internal("data/MGFont_55.fnt"),false);
		this.font60 = new BitmapFont(Gdx.files.internal("data/MGFont_60.fnt"),false);
		this.font65 = new BitmapFont(Gdx.files.internal("data/MGFont_65.fnt"),false);
		this.font70 = new BitmapFont(Gdx.files.internal("data/MGFont_70.fnt"),false);
		this.font80 = new BitmapFont(Gdx.files.internal("data/MGFont_80.fnt"),false);
		this.font100 = new BitmapFont(Gdx.files.internal("data/MGFont_100.fnt"),false);
		this.font120 = new BitmapFont(Gdx.files.internal("data/MGFont_120.fnt"),false);
		this.redFont20 = new BitmapFont(Gdx.files.internal("data/MGFont_20.fnt"),false);		
		this.redFont25 = new BitmapFont(Gdx.files.internal("data/MGFont_25.fnt"),false);
		this.redFont30 = new BitmapFont(Gdx.files.internal("data/MGFont_30.fnt"),false);
		this.redFont35 = new BitmapFont(Gdx.files.internal("data/MGFont_35.fnt"),false);
		this.redFont40 = new BitmapFont(Gdx.files.internal("data/MGFont_40.fnt"),false);
		this.redFont45 = new BitmapFont(Gdx.files.internal("data/MGFont_45.fnt"),false);
		this.redFont50 = new BitmapFont(Gdx.files.internal("data/MGFont_50.fnt"),false);
		this.redFont55 = new BitmapFont(Gdx.files.internal("data/MGFont_55.fnt"),false);
		this.redFont60 = new BitmapFont(Gdx.files.internal("data/MGFont_60.fnt"),false);
		this.redFont65 = new BitmapFont(Gdx.files.internal("data/MGFont_65.fnt"),false);
		this.redFont70 = new BitmapFont(Gdx.files.internal("data/MGFont_70.fnt"),false);
		this.redFont80 = new BitmapFont(Gdx.files.internal("data/MGFont_80.fnt"),false);
		this.redFont100 = new BitmapFont(Gdx.files.internal("data/MGFont_100.fnt"),false);
		this.redFont120 = new BitmapFont(Gdx.files.internal("data/MGFont_120.fnt"),false);
		
		//Set red font color
		this.redFont20.setColor(Color.RED);
		this.redFont25.setColor(Color.RED);
		this.redFont30.setColor(Color.RED);
		this.redFont35.setColor(Color.RED);
		this.redFont40.setColor(Color.RED);
		this.redFont45.setColor(Color.RED);
		this.redFont50.setColor(Color.RED);
		this.redFont55.setColor(Color.RED);
		this.redFont60.setColor(Color.RED);
		this.redFont65.setColor(Color.RED);
		this.redFont70.setColor(Color.RED);
		this.redFont80.setColor(Color.RED);
		this.redFont100.setColor(Color.RED);
		this.redFont120.setColor(Color.RED);

		//Apply font texture settings
		this.font20.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		// Both filters come from Metrics, so changing them there affects every plain and red font;
		// the verdana fonts below get no filter call.
		this.font25.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font30.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font35.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font40.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font45.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font50.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font55.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font60.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font65.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font70.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font80.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font100.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.font120.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont20.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);		
		this.redFont25.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont30.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont35.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont40.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont45.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont50.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont55.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont60.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont65.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont70.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont80.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont100.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		this.redFont120.getRegion().getTexture().setFilter(Metrics.minFilter, Metrics.magFilter);
		
		//map the fonts to the sizes
    	this.fonts.put(Integer.valueOf(20), this.font20);
    	this.fonts.put(Integer.valueOf(25), this.font25);
    	this.fonts.put(Integer.valueOf(30), this.font30);
    	this.fonts.put(Integer.valueOf(35), this.font35);
    	this.fonts.put(Integer.valueOf(40), this.font40);
    	this.fonts.put(Integer.valueOf(45), this.font45);
    	this.fonts.put(Integer.valueOf(50), this.font50);
    	this.fonts.put(Integer.valueOf(55), this.font55);
    	this.fonts.put(Integer.valueOf(60), this.font60);
    	this.fonts.put(Integer.valueOf(65), this.font65);
    	this.fonts.put(Integer.valueOf(70), this.font70);
    	this.fonts.put(Integer.valueOf(80), this.font80);
    	this.fonts.put(Integer.valueOf(100), this.font100);
    	this.fonts.put(Integer.valueOf(120), this.font120);
    	
    	//map the verdana fonts
    	this.verdanaFonts.put(Integer.valueOf(20), new BitmapFont(Gdx.files.internal("data/verdana_20.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(25), new BitmapFont(Gdx.files.internal("data/verdana_25.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(30), new BitmapFont(Gdx.files.internal("data/verdana_30.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(35), new BitmapFont(Gdx.files.internal("data/verdana_35.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(40), new BitmapFont(Gdx.files.internal("data/verdana_40.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(45), new BitmapFont(Gdx.files.internal("data/verdana_45.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(50), new BitmapFont(Gdx.files.internal("data/verdana_50.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(55), new BitmapFont(Gdx.files.internal("data/verdana_55.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(60), new BitmapFont(Gdx.files.internal("data/verdana_60.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(65), new BitmapFont(Gdx.files.internal("data/verdana_65.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(70), new BitmapFont(Gdx.files.internal("data/verdana_70.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(80), new BitmapFont(Gdx.files.internal("data/verdana_80.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(100), new BitmapFont(Gdx.files.internal("data/verdana_100.fnt"),false));
    	this.verdanaFonts.put(Integer.valueOf(120), new BitmapFont(Gdx.files.internal("data/verdana_120.fnt"),false));
    	
    	//map the red fonts
    	this.redFonts.put(Integer.valueOf(20), this.redFont20);
    	this.redFonts.put(Integer.valueOf(25), this.redFont25);
    	this.redFonts.put(Integer.valueOf(30), this.redFont30);
    	this.redFonts.put(Integer.valueOf(35), this.redFont35);
    	this.redFonts.put(Integer.valueOf(40), this.redFont40);
    	this.redFonts.put(Integer.valueOf(45), this.redFont45);
    	this.redFonts.put(Integer.valueOf(50), this.redFont50);
    	this.redFonts.put(Integer.valueOf(55), this.redFont55);
    	this.redFonts.put(Integer.valueOf(60), this.redFont60);
    	this.redFonts.put(Integer.valueOf(65), this.redFont65);
    	this.redFonts.put(Integer.valueOf(70), this.redFont70);
    	this.redFonts.put(Integer.valueOf(80), this.redFont80);
    	this.redFonts.put(Integer.valueOf(100), this.redFont100);
    	this.redFonts.put(Integer.valueOf(120), this.redFont120);
		    	
    }    
    
    /**
     * The device locale is consulted only when no store exists yet. LanguageStore prefers a
     * language already saved in its status file over the default passed here.
     */
    protected void loadStrings() {
    	// Only the language part of the locale is compared, so a device set to es_MX also maps to
    	// 26.
    	Locale mobileLocale = Locale.getDefault();
    	
    	if (languageStore == null) {
    		if ( mobileLocale.getLanguage().equals("es")) {
    			languageStore = new LanguageStore(26);
    		} else if (mobileLocale.getLanguage().equals("ca")) {
    			languageStore = new LanguageStore(28);    			
    		} else if (mobileLocale.getLanguage().equals("fr")) {
    			languageStore = new LanguageStore(29);
    		} else if(mobileLocale.getLanguage().equals("it")) {
    			languageStore = new LanguageStore(50);
    		} else if(mobileLocale.getLanguage().equals("pt")) {
    			languageStore = new LanguageStore(51);    			
    		} else if(mobileLocale.getLanguage().equals("de")) {
    			languageStore = new LanguageStore(52);
    		} else if(mobileLocale.getLanguage().equals("tr")) {
    			languageStore = new LanguageStore(53);
    		} else {
    			// Any device language not listed above defaults to 27.
    			languageStore = new LanguageStore(27);
    		}
    	}
    	
    	
    	
    	// If bundle creation throws, the trace is printed and strings keeps its previous value.
    	try {
    		Locale locale = null;
        	// All branches share this one base handle and differ only in the locale they pass.
        	FileHandle lngFile = Gdx.files.internal("data/i18n/GameResources");
        	// Read after the store is known to exist, so it reflects any language the store loaded
        	// from its file.
        	LanguageCode code = languageStore.getLanguage();
        	
        	// Codes 26, 28, 29 and 50 to 53 each pair with the locale built in their branch. 27
        	// and any other code load the en/UK strings.
        	if (code != null && code.getCode() != null && code.getCode().equals(26)) {
        		locale = new Locale("es","ES");
        		strings  = Resources.createBundle(lngFile,locale);
        	} else if (code != null && code.getCode() != null && code.getCode().equals(28)) {
        		locale = new Locale("ca","ES");
        		strings  = Resources.createBundle(lngFile,locale);
        	} else if (code != null && code.getCode() != null && code.getCode().equals(29)) {
        		locale = new Locale("fr","FR");
        		strings  = Resources.createBundle(lngFile,locale);
        	} else if (code != null && code.getCode() != null && code.getCode().equals(50)) {
        		locale = new Locale("it","IT");
        		strings  = Resources.createBundle(lngFile,locale);    			
    		} else if (code != null && code.getCode() != null && code.getCode().equals(51)) {
    			locale = new Locale("pt","PT");
    			strings  = Resources.createBundle(lngFile,locale);    			      		
    		} else if (code != null && code.getCode() != null && code.getCode().equals(52)) {
    			locale = new Locale("de","DE");
    			strings  = Resources.createBundle(lngFile,locale);   
    		} else if (code != null && code.getCode() != null && code.getCode().equals(53)) {
    			locale = new Locale("tr","TR");
    			strings  = Resources.createBundle(lngFile,locale);  
        	} else {
        		// A stored entry with no code is reset to 27 in memory only; it is not saved here.
        		if (code != null && code.getCode() == null) {
        			languageStore.setLanguage(new LanguageCode(27));
        		}    			
        		// A stored code with no branch above, such as 30, keeps its value; only the
        		// strings fall back to en/UK.
        		locale = new Locale("en","UK");
        		strings  = Resources.createBundle(lngFile,locale);
        	}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	// Assigned after the try, so resources always matches strings, even when loading threw.
    	resources = strings;
    }
    
    public void loadMenu()
    {    
    	// The menu atlas is only queued here; loadStrings runs while it is still pending.
    	this.assets.load("data/menu.pack", TextureAtlas.class);    	
    	//Load strings files
    	loadStrings();

    	// Placed last, so the wait covers the menu pack and anything else already queued.
    	assets.finishLoading();
    }
    
    public void loadPolaroid() {
    	this.assets.load("data/polaroid.pack", TextureAtlas.class);
    	// Fonts are created directly while the polaroid pack waits in the queue; the finishLoading
    	// call below covers only the queued assets.
    	loadFonts();
    	
    	assets.finishLoading();
    }


    
    
}
