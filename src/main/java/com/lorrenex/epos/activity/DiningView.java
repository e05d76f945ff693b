/*
 * Draws a floor plan of dining tables over a background image and handles touches in two modes. In
 * design mode, touches add shapes of the tool chosen in DeviceUtil or drag existing ones, and
 * saveData turns the shapes into DiningTable rows for a new or an existing floor. Otherwise, taps
 * select one free table at a time or open a reserved table's parked order, and getSelection
 * returns the selected free tables of the loaded floor. Shapes live in mCircles in insertion
 * order. onDraw renames them "Table 1", "Table 2" and so on in that order, and the selection code
 * matches tables by those names.
 */
package com.lorrenex.epos.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.Table;
import com.lorrenex.pos.service.LoadContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class DiningView extends View {

   
   /**
    * Context kept from construction and used to show toasts.
    */
   private Context ct;

   private static final String TAG = "DINING_TABLE";

   /**
    * Chooses how onTouchEvent treats touches: false, the default, selects tables and true adds and
    * drags shapes.
    */
   boolean designMode = false;
   
   /**
    * Shape under the latest handled touch. removeSelectedNode deletes this shape.
    */
   CircleArea touchedCircle;

   /**
    * Used as the radius of every shape in hit tests, and as the offset from a shape's center to
    * its bitmap's top-left corner in onDraw.
    */
   private final static int RADIUS_LIMIT = 50;

   /**
    * Floor background, stretched over mMeasuredRect on every draw.
    */
   private Bitmap mBitmap = null;

   
   private Bitmap recBitMap;
   private Bitmap circleBitMap;
   private Bitmap sel_cirBitMap;
   private Bitmap sel_recBitMap;
   private Bitmap sel_chairBitMap;


   /**
    * Whole-view bounds set in onMeasure, into which the background is drawn.
    */
   private Rect mMeasuredRect;
   
   /**
    * Chair image. loadDiningFloorData may replace it with a scaled copy.
    */
   private Bitmap chairBitMap;

   private Paint mCirclePaint;

   /**
    * All shapes on the canvas. The linked set keeps insertion order, which fixes the "Table n"
    * numbering in onDraw.
    */
   private LinkedHashSet<CircleArea> mCircles = new LinkedHashSet<CircleArea>();

   /**
    * Design mode only: maps each pointer id of the current gesture to the shape that pointer
    * drags. It is cleared on the first down and on the last up.
    */
   private SparseArray<CircleArea> mCirclePointer = new SparseArray<CircleArea>();

   /**
    * Scratch list that saveData fills. onDraw also clears it.
    */
   private List<DiningTable> diningTables = new ArrayList<>();

   /**
    * Shape of the latest tap in selection mode. getSelection returns null while this is null.
    */
   private CircleArea selectedCircle;
   
   /**
    * Floor currently loaded, or null for a new design. saveData chooses between update and insert
    * from it.
    */
   private DiningFloor diningFloor;
   
   private DiningAreaActivity diningAreaActivity;
   
   /**
    * Selection mode: queue of tables picked by tap. refreshSelection deselects the head and drops
    * it before each new tap, so the queue never holds more than one entry.
    */
   LinkedList<CircleArea> tempCircles = new LinkedList<>();

   /**
    * Class represents one circle on the view, with its center and radius.
    */
   static class CircleArea {
      /**
       * radius is compared with the touch distance in getTouchedCircle. Centers are in view
       * pixels.
       */
      int radius, centerX, centerY;

      /**
       * Database id of the stored table, used to look up its sale. Shapes created on the canvas
       * keep 0.
       */
      long circleId;

      /**
       * Shape kind: "circle", "rectangle", "CHAIR", "line" or another value. onDraw turns null
       * into "circle".
       */
      String toolType;

      /**
       * Overwritten with "Table n" by every onDraw.
       */
      String tableName;

      /**
       * left and top are copied to and from DiningTable unchanged. Shapes created by touch get 0.
       */
      float left;

      float top;

      /**
       * Selected shapes are drawn with the highlighted bitmap. The flag is set by tap or, on load,
       * when the stored flag is "Y".
       */
      boolean selected;

      /**
       * A tap never changes the state of a reserved table; tapping one opens its parked order
       * instead.
       */
      boolean reserved;
      
      CircleArea(int centerX, int centerY, int radius, String toolType,
            String tableName, float left, float top) {
         this.radius = radius;
         this.centerX = centerX;
         this.centerY = centerY;
         this.toolType = toolType;
         this.tableName = tableName;
         this.left = left;
         this.top = top;
      }

      @Override
      public String toString() {
         return "Draw [" + centerX + ", " + centerY + ", " + radius + "]";
      }
   }

   /**
    * Returns the shape of the latest tap in selection mode, whether or not it is selected.
    */
   public CircleArea getSelectedCircle() {
      return selectedCircle;
   }

   public void setDesignMode(boolean designMode) {
      this.designMode = designMode;
   }

   /**
    * Builds a Table holding each DiningTable of the loaded floor whose name matches a shape that
    * is selected and not reserved, and sets the floor and floor name on each match. Returns null
    * until a tap has set selectedCircle, or when no floor is loaded. If names repeat, one stored
    * table is added once for every matching shape.
    */
   public Table getSelection(){
      if(selectedCircle != null && diningFloor != null){
         Table table = new Table();
         table.setDiningFloor(diningFloor);
         List<DiningTable> diningTables = new ArrayList<>();
         for(CircleArea c : mCircles){
            for(DiningTable tab : diningFloor.getDiningTables()){
               if(c.tableName.equals(tab.getTableName()) && c.selected && !c.reserved){
                  tab.setFloorName(diningFloor.getFloorName());
                  tab.setDiningFloor(diningFloor);
                  tab.getDiningFloor().setFloorName(diningFloor.getFloorName());
                  diningTables.add(tab);
               }
            }
         }
         table.setDiningTables(diningTables);
         return table;
      }
      return null;
   }

   public DiningView(Context context) {
      super(context);
      init(context);
   }

   public DiningView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   public DiningView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context);
   }

   Paint textPaint;

   /**
    * Decodes every bitmap once and sets up a white fill paint for shapes and a bold black paint
    * for labels. Each constructor calls it.
    */
   private void init(Context context) {
      this.ct=context;
      mBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.floor);
      circleBitMap = BitmapFactory.decodeResource(context.getResources(),R.drawable.circle);
      recBitMap = BitmapFactory.decodeResource(context.getResources(),R.drawable.rectangle);
      sel_cirBitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_b);
      sel_recBitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rectangle_b);

      chairBitMap =  BitmapFactory.decodeResource(context.getResources(),R.drawable.chair);

      sel_chairBitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chair_s);

      mCirclePaint = new Paint();
      mCirclePaint.setColor(Color.WHITE);
      mCirclePaint.setStrokeWidth(40);
      mCirclePaint.setStyle(Paint.Style.FILL);

      textPaint = new Paint();
      textPaint.setColor(Color.BLACK);
      textPaint.setFakeBoldText(true);
   }

   /**
    * Paints the background, then every shape in set order with its selected or plain bitmap, and
    * labels each shape.
    */
   @Override
   public void onDraw(Canvas canv) {
                      
      canv.drawBitmap(mBitmap, null, mMeasuredRect, null);
      int i = 1;
      diningTables.clear();
      for (CircleArea circle : mCircles) {

         // A shape loaded without a type is drawn, and later saved, as a circle.
         if (circle.toolType == null) {
            circle.toolType = "circle";
         }
         
         System.out.println(circle.toolType);

         // A circle bitmap's top-left corner is its center minus 50 on both axes, so a shape at
         // (200,150) is drawn from (150,100).
         if (circle.toolType.equals("circle")) {
            
            if (circle.selected) {
               canv.drawBitmap(sel_cirBitMap,
                     circle.centerX - RADIUS_LIMIT,
                     circle.centerY - RADIUS_LIMIT, mCirclePaint);
            } else {
               canv.drawBitmap(circleBitMap,
                     circle.centerX - RADIUS_LIMIT,
                     circle.centerY - RADIUS_LIMIT, mCirclePaint);
            }

         }

         else if (circle.toolType.equals("rectangle")) {
            // A selected rectangle is offset by 35 on the y axis, where the plain one uses 50.
            if (circle.selected) {

               canv.drawBitmap(sel_recBitMap,
                     circle.centerX - RADIUS_LIMIT,
                     circle.centerY - 35, mCirclePaint);

            } else {

               canv.drawBitmap(recBitMap, circle.centerX
                     - RADIUS_LIMIT, circle.centerY
                     - RADIUS_LIMIT, mCirclePaint);

            }
         }
         
         
         // chair tool
         
         else if(circle.toolType.equals("CHAIR")){
            // A chair is centred on centerX and then shifted right by 40, with its top edge at
            // centerY.
            if (circle.selected) {
               canv.drawBitmap(sel_chairBitMap,
                     circle.centerX - (sel_chairBitMap.getWidth() / 2) + 40,
                     circle.centerY, mCirclePaint);
            } else {
               canv.drawBitmap(chairBitMap,
                     circle.centerX - (chairBitMap.getWidth() / 2) + 40 , 
                     circle.centerY, mCirclePaint);
            }
         }
         
         else if (!circle.toolType.equals("line")) {
            // Unknown tool types get a plain white circle of the shape's radius. "line" draws no
            // shape, only the label.
            canv.drawCircle(circle.centerX, circle.centerY, circle.radius,
                  mCirclePaint);
         }


         // Both branches draw the label and rename the shape the same way. The label starts three
         // pixels per character left of center: "Table 12" has 8 characters, so x is centerX - 24.
         // Names follow draw order, so a shape's name changes when a shape before it is removed.
         if(designMode){
            canv.drawText( "Table "+i,circle.centerX
                  -("Table "+i).length()*3,circle.centerY, textPaint);
            circle.tableName = "Table "+i;
         }else{
            canv.drawText("Table "+i,circle.centerX
                  -("Table "+i).length()*3,circle.centerY, textPaint);
            circle.tableName = "Table "+i;
         }
         i++;
      }


   }

   /**
    * Replaces the canvas with the stored tables of the given floor. A null floor only shows an
    * error toast and leaves the canvas and diningFloor unchanged.
    */
   public void loadDiningFloorData(DiningFloor data) {
       if(data != null){
          
          diningFloor = data;
          // Clearing first keeps the previous floor's shapes from mixing with the new ones.
          clearCanvas();
          System.out.println("IS IN DESIGN MODE " + designMode);
          try {
             List<DiningTable> tables = LoadContext.getDiningTableDao()
                   .getDiningTablesByFloor(data.getId());

             System.out.println(tables.size());

             // When the first table has a positive top and a positive left, both chair bitmaps are
             // rescaled, using top as the width and left as the height.
             if (tables != null && tables.size() > 0) {
                if(tables.get(0).getTop() > 0 && tables.get(0).getLeft() > 0) {
                   chairBitMap = Bitmap.createScaledBitmap(chairBitMap,
                         (int) tables.get(0).getTop(),
                         (int) tables.get(0).getLeft(), false);
                   sel_chairBitMap = Bitmap.createScaledBitmap(sel_chairBitMap,
                         (int) tables.get(0).getTop(),
                         (int) tables.get(0).getLeft(), false);
                }
             }

             // Each row becomes a shape with the fixed radius. A "Y" selection flag marks it both
             // reserved and selected, so occupied tables show highlighted and cannot be picked. If
             // the query or a row fails, the exception is printed and the shapes added so far
             // stay.
             for (DiningTable t : tables) {
                CircleArea area = new CircleArea((int) t.getTable_x_pos(),
                      (int) t.getTable_y_pos(), RADIUS_LIMIT, t.getType(),
                      t.getTableName(), t.getLeft(), t.getTop());
                area.reserved = t.getIsSelected().equals("Y");
                area.selected = t.getIsSelected().equals("Y");
                area.circleId = t.getId();
                mCircles.add(area);
                invalidate();
             }

          } catch (Exception e) {
             e.printStackTrace();
          }
       }else {
          //show Toast Message - no data found for dining floor
          new CustomToastImpl().errorToast(ct, "Selected dining floor data is empty");
       }

   }


   /**
    * Forgets the loaded floor so the next saveData inserts a new one, and empties the canvas.
    */
   public void createNewDesign(){
      diningFloor = null;
      clearCanvas();
   }

   /**
    * Converts every shape into a DiningTable with both flags set to "N" and the shape's position,
    * name, left, top and type. A loaded floor named "Select Floor", in any case, counts as no
    * floor. A loaded floor is updated only when its own stored table list is non-empty. Without a
    * floor, and with at least one shape, a new floor named floorName is inserted. "Empty Canvas
    * !!" is shown when the loaded floor has no stored tables, or when there is no floor and no
    * shape.
    */
   public void saveData(String floorName){
      System.out.println(floorName);
      diningTables.clear();

      for (CircleArea circle : mCircles) {
         DiningTable diningTable = new DiningTable();
         
         diningTable.setIsReserved("N");
         diningTable.setIsSelected("N");
         diningTable.setTable_x_pos(circle.centerX);
         diningTable.setTable_y_pos(circle.centerY);
         diningTable.setTableName(circle.tableName);
         diningTable.setLeft(circle.left);
         diningTable.setTop(circle.top);
         
         diningTable.setType(circle.toolType);
     
         diningTables.add(diningTable);
      }

      if(diningFloor != null && diningFloor.getFloorName().equalsIgnoreCase("Select Floor")){
         diningFloor = null;
      }

     
      if(diningFloor != null){
         System.out.println(diningFloor + "  is not null" );
         if(diningFloor.getDiningTables() != null && diningFloor.getDiningTables().size() > 0 ){
            
            System.out.println("Updating Tables");

            try { // delete all tables for particular floor
               LoadContext.getDiningTableDao().deleteAllTablesByFloor(diningFloor);
               //update floor with new values
               diningFloor.setDiningTables(diningTables);
               // update floor with new tables
               LoadContext.getDiningFloorDao().update(diningFloor);

               mCircles.clear();
               invalidate();

               new CustomToastImpl().successToast(ct, "Tables updated successfully");

            } catch (Exception e) {
               e.printStackTrace();
               // The old rows may already be gone; the tables stay on the canvas for another save.
               new CustomToastImpl().errorToast(ct, "Tables update failed");
            }

         }else{
            new CustomToastImpl().errorToast(ct, "Empty Canvas !!");
         }
      }else if(diningFloor == null && diningTables.size() > 0){
         System.out.println("Creating new Dining floor");
         // This local variable shadows the field, so the field stays null after the insert.
         DiningFloor diningFloor = new DiningFloor();
         diningFloor.setDateCreated("");
         diningFloor.setProfitCenter("DINE IN");
         diningFloor.setDiningTables(diningTables);
         diningFloor.setFloorName(floorName);
         
         try {
            
            LoadContext.getDiningFloorDao().insert(diningFloor);
            
            mCircles.clear();
            invalidate();

            new CustomToastImpl().successToast(ct, "Tables added successfully");
            
         } catch (Exception e) {
            e.printStackTrace();
         }
      }else {
         // show toast, canvas cannot be empty
         new CustomToastImpl().errorToast(ct, "Empty Canvas !!");
         
      }
       
   }

   
   /**
    * Removes every shape and redraws. The loaded floor and the pointer map are kept.
    */
   public void clearCanvas(){
      mCircles.clear();
      invalidate();
      System.out.println("Canvas Cleared...");
   }
   

   public void changeStateOfCircle() {

   }

   /**
    * Deselects every shape named like the oldest queued table and drops that entry from the queue.
    * Does nothing when the queue is empty.
    */
   private void refreshSelection() {
      if (tempCircles.size() > 0) {
         for (CircleArea c : mCircles) {
            if (c.tableName.equals(tempCircles.getFirst().tableName)) {
               c.selected = false;
               System.out.println(c.tableName + "  DESELECTED....");
            }
         }
         tempCircles.removeFirst();
      }
   }
   
   /**
    * Activity asked to show a parked order when a reserved table is tapped.
    */
   public void setDiningAreaActivity(DiningAreaActivity activity){
      this.diningAreaActivity = activity;
   }
   
   /**
    * Loads the sale linked to the table id and shows it only when it is a parked order. Lookup
    * errors are printed and ignored.
    */
   private void openParkedOrder(long tableId){
     //load parked order of the table & show it
      
      try{
         Sale sale = LoadContext.getSaleTableDao().getSaleByTableId(tableId);
         if(sale != null && sale.isParkOrder()){
            diningAreaActivity.showParkedOrder(sale);
         }
      }catch(Exception e){
         e.printStackTrace();
      }
   }
   
   /**
    * Selection mode acts on the first pointer of each event. Design mode tracks every pointer to
    * add or drag shapes.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
   
      // get pointer index from the event object
      int pointerIndex = event.getActionIndex();
   
      boolean handled = false;
   
      // Selection mode: a tap on a named shape first undoes the previous tap's selection, then
      // toggles a free table or opens a reserved table's parked order.
      if (!designMode) {
         touchedCircle = getTouchedCircle((int) event.getX(0),
               (int) event.getY(0));
         if (touchedCircle != null && touchedCircle.tableName != null) {
            try {
               refreshSelection(); // comment out for multiple selection
            } catch (Exception e) {
               e.printStackTrace();
            }
            // A free, unselected table is selected and queued; a free, selected one is deselected
            // and unqueued; a reserved table keeps its state.
            if (!touchedCircle.selected && touchedCircle.reserved == false) {
               touchedCircle.selected = true;
               tempCircles.add(touchedCircle);
            } else if (!touchedCircle.reserved) {
               touchedCircle.selected = false;
               tempCircles.remove(touchedCircle);
            } else if(touchedCircle.reserved){
               openParkedOrder(touchedCircle.circleId);
            }
            // Set on every hit, reserved tables included. getSelection only needs it to be
            // non-null.
            this.selectedCircle = touchedCircle;
            invalidate();
            System.out.println(touchedCircle.tableName);
         }
      } else {
         // Design mode: mCirclePointer links each finger to the shape it drags.
         switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN: {
            int touchedX, touchedY;
   
            // Point down is the first pointer, clear existing pointers info and
            // add the new finger touch pointer
   
            clearCirclePointer();
   
            touchedX = (int) event.getX(0);
            touchedY = (int) event.getY(0);
   
            // Hits an existing shape, or creates one at the touch point with the tool chosen in
            // DeviceUtil. Either way the shape is centred on the finger.
            touchedCircle = obtainTouchedCircle(touchedX, touchedY);
   
            touchedCircle.centerX = touchedX;
            touchedCircle.centerY = touchedY;
   
            mCirclePointer.put(event.getPointerId(0), touchedCircle);
   
            invalidate();
            handled = true;
         }
            break;
   
         case MotionEvent.ACTION_MOVE: { // a pointer was moved
            int touchedX, touchedY, pointerId, pointerCount;
   
            CircleArea circle;
   
            pointerCount = event.getPointerCount();
   
            Log.w(TAG, "Move");
   
            // Each active pointer moves its own shape to its current position. Pointers without a
            // shape are skipped.
            for (pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
               pointerId = event.getPointerId(pointerIndex);
   
               touchedX = (int) event.getX(pointerIndex);
               touchedY = (int) event.getY(pointerIndex);
   
               circle = mCirclePointer.get(pointerId);
   
               if (null != circle) {
                  circle.centerX = touchedX;
                  circle.centerY = touchedY;
               }
            }
            invalidate();
            handled = true;
         }
            break;
   
         // The last finger up ends the gesture and drops all pointer links. Shapes stay where they
         // were left.
         case MotionEvent.ACTION_UP: {
            clearCirclePointer();
            invalidate();
            handled = true;
         }
            break;
   
         case MotionEvent.ACTION_POINTER_DOWN: {
            int touchedX, touchedY, pointerId;

            Log.w(TAG, "Pointer down");
   
            // It secondary pointers, so obtain their ids and check circles
   
            pointerId = event.getPointerId(pointerIndex);
   
            // A further finger uses the index of the pointer that changed, so it grabs or creates
            // its own shape.
            touchedX = (int) event.getX(pointerIndex);
            touchedY = (int) event.getY(pointerIndex);
   
            // check if we've touched inside some circle
   
            touchedCircle = obtainTouchedCircle(touchedX, touchedY);
   
            mCirclePointer.put(pointerId, touchedCircle);
   
            touchedCircle.centerX = touchedX;
            touchedCircle.centerY = touchedY;
            invalidate();
   
            handled = true;
         }
            break;
   
         case MotionEvent.ACTION_POINTER_UP: {
            // Only the lifted finger's link is removed, so the other fingers keep dragging.
            int pointerId = event.getPointerId(pointerIndex);
   
            mCirclePointer.remove(pointerId);
            invalidate();
            handled = true;
            break;
         }
         case MotionEvent.ACTION_CANCEL:
            handled = true;
            break;
   
         default:
            // do nothing
            break;
         }
   
         // Reports the event as handled, so the view keeps receiving the rest of the gesture.
         return super.onTouchEvent(event) || handled;
      }
      // Selection mode returns false, so after the down event the rest of the gesture is not
      // delivered here and each tap is handled once.
      return false;
   }

   /**
    * Drops all pointer-to-shape links. Called at the start and at the end of a design gesture.
    */
   private void clearCirclePointer() {
      Log.w(TAG, "clearCirclePointer");
      mCirclePointer.clear();
      
      if(touchedCircle != null){
         System.out.println(touchedCircle.toolType + " <> " +touchedCircle.centerX+" <>  "
               +touchedCircle.centerY);
      }
   
   }

   /**
    * Returns the shape under the point, or a new one with radius 50, the current tool, an empty
    * name and 0 for left and top. Only design mode calls this, and only design mode adds the new
    * shape to the canvas.
    */
   private CircleArea obtainTouchedCircle(int touchedX, int touchedY) {
      CircleArea circle = getTouchedCircle(touchedX, touchedY);
      if (null == circle) {
         circle = new CircleArea(touchedX, touchedY, RADIUS_LIMIT,
               DeviceUtil.getInstance().getSelectedTool(), "", 0, 0);
   
         Log.w(TAG, "Added  " + circle);
         
         if(designMode){
            mCircles.add(circle);
         }
      }
      return circle;
   }

   /**
    * Returns the first shape, in insertion order, whose center lies within its radius of the
    * point, or null. Example: center (100,100), radius 50, touch (130,140): 30*30 + 40*40 = 2500
    * <= 2500, so it hits.
    */
   private CircleArea getTouchedCircle(int centerX, int centerY) {
      CircleArea touched = null;
      
      for(CircleArea circle : mCircles){
         int resX = circle.centerX - centerX;
         int resY = circle.centerY -centerY;
         int r = circle.radius;
         if(( resX * resX ) + ( resY  * resY )  <= ( r * r )){
              touched =  circle;
              break;
         }
      }
      return touched;

   
   }

   /**
    * Deletes the shape of the latest handled touch from the canvas. Does nothing if no shape has
    * been touched yet.
    */
   public void removeSelectedNode() {
      if(touchedCircle != null){
         mCircles.remove(touchedCircle);
         invalidate();
      }
   }

  

   /**
    * Keeps the background rectangle matching the measured view size.
    */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      mMeasuredRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
   }

}
