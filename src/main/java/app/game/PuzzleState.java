/*
 * Mutable holder for a puzzle's scale, count, width, height, grid and enabled flag; boxed fields
 * stay null until set and enabled starts false.
 */
package app.game;

public class PuzzleState
{
	private Float scale;
	private Integer count;
	private Integer width;
	private Integer height;
	private Integer[][] grid;
	private boolean enabled;
	
	public Integer[][] getGrid() {
		return grid;
	}
	public Integer getCount() {
		return count;
	}
	public Integer getHeight() {
		return height;
	}
	public Float getScale() {
		return scale;
	}
	public Integer getWidth() {
		return width;
	}	
	/**
	 * Stores the caller's array itself, so later edits to it, or to the array getGrid returns,
	 * change this state.
	 */
	public void setGrid(Integer[][] grid) {
		this.grid = grid;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public void setScale(Float scale) {
		this.scale = scale;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	
	
	
}
