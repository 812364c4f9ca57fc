/*
 * Stores one saved game: score, record score, experience and level as ints, plus an Integer
 * snapshot of a NumberedTile grid's numbers. reset starts a board at score 0, experience 0 and
 * level 1, with no grid.
 */
package game.scene;

import java.lang.reflect.Array;
import java.util.LinkedList;

import app.sprite.NumberedTile;

public class Board {
   // Saved as they are: rowOffset holds the score, colOffset the record, columns the experience
   // and rows the level.
   private int colOffset;
   private int selection;
   private int pending;
   private int columns;
   private int rows;
   private Integer[][] grid;
   private int rowOffset;
   private LinkedList<Integer> history;
   public boolean dirty;
   public float scale;
   /**
    * dirty and selection are set here, since reset leaves them alone.
    */
   public Board() {
      dirty = false;
      scale = 0;
      selection = 0;
      reset();
   }

   private void reset() {
      scale = 0;
      rowOffset = 0;
      colOffset = 0;
      pending = 0;
      columns = 0;
      rows = 1;
      grid = null;
      history = null;
   }

   public int getExperience() {
      return columns;
   }

   public int getScore() {
      return rowOffset;
   }

   public int getLevel() {
      return rows;
   }

   public Integer[][] getGrid() {
      return grid;
   }

   public int getRecordScore() {
      return colOffset;
   }

   public void setExperience(int columns) {
      this.columns = columns;
   }

   public void setSelection(int selection) {
      this.selection = selection;
   }

   public void setScore(int rowOffset) {
      this.rowOffset = rowOffset;
   }

   public void setLevel(int rows) {
      this.rows = rows;
   }

   /**
    * Sizes the copy from gems.length and gems[0].length, so non-null input needs at least one row
    * and rows no longer than the first; null tiles stay null in the copy, and null input clears
    * the grid.
    */
   public void fillGrid(NumberedTile[][] gems) {
      if (gems != null) {
         int[] sizes = {gems.length, gems[0].length};
         grid = (Integer[][]) Array.newInstance(Integer.class, sizes);
      } else {
         grid = null;
      }
      for (int row = 0; gems != null && row < gems.length; row++) {
         for (int col = 0; col < gems[row].length; col++) {
            NumberedTile gem = gems[row][col];
            if (gem != null) {
               grid[row][col] = gem.number;
            }
         }
      }
   }

   public void setRecordScore(int colOffset) {
      this.colOffset = colOffset;
   }
}
