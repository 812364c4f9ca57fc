package game.scene;

import java.lang.reflect.Array;
import java.util.LinkedList;

import app.sprite.NumberedTile;

public class Board {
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
      // rows starts at 1 while columns starts at 0.
      rows = 1;
      grid = null;
      history = null;
   }

   public int getColumns() {
      return columns;
   }

   public int getRowOffset() {
      return rowOffset;
   }

   public int getRows() {
      return rows;
   }

   public Integer[][] getGrid() {
      return grid;
   }

   public int getColOffset() {
      return colOffset;
   }

   public void setColumns(int columns) {
      this.columns = columns;
   }

   public void setSelection(int selection) {
      this.selection = selection;
   }

   public void setRowOffset(int rowOffset) {
      this.rowOffset = rowOffset;
   }

   public void setRows(int rows) {
      this.rows = rows;
   }

   /**
    * Grid size comes from gems[0]: an empty outer array throws there, and a row longer than the
    * first throws ArrayIndexOutOfBoundsException. 3 rows with a first row of 4 give a 3 by 4 grid.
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
            // Null tiles leave null cells, not zero. rows and columns are not updated from the
            // grid.
            if (gem != null) {
               grid[row][col] = gem.number;
            }
         }
      }
   }

   public void setColOffset(int colOffset) {
      this.colOffset = colOffset;
   }
   // The setters under the names the blocks puzzle saves its game by: the grid, the level state,
   // the score in rowOffset, the record in colOffset, the experience in columns and the level in
   // rows.
   public void setGrid(NumberedTile[][] gems) {
      fillGrid(gems);
   }

   public void setLevelStateId(int selection) {
      setSelection(selection);
   }

   public void setScore(int score) {
      setRowOffset(score);
   }

   public void setRecordScore(int recordScore) {
      setColOffset(recordScore);
   }

   public void setExperience(int experience) {
      setColumns(experience);
   }

   public void setLevel(int level) {
      setRows(level);
   }
}
