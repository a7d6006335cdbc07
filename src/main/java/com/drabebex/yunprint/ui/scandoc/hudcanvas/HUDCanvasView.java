/*
 * Draws a four-corner crop outline over the view and lets the user drag its corners and edges by
 * touch. updateCrop takes four points in image coordinates and rotates them 90 degrees into the
 * view's orientation. It then builds a filled and stroked PathShape, which onDraw scales to the
 * view along with a countdown number and eight round handles. Touches are converted to rotated
 * image units through ratioX and ratioY, move the chosen corner objects in place, and
 * refreshGeometry rebuilds the outline. getCropCoordinate rotates the edited corners back into the
 * caller's own Point array, and updateCrop must run before touches, crop drawing or
 * getCropCoordinate.
 */
package com.drabebex.yunprint.ui.scandoc.hudcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Point;
import org.opencv.core.Size;

public class HUDCanvasView extends View {
	
	private final static String LOG_TAG = HUDCanvasView.class.getSimpleName();
	
	/**
	 * Pairs a Shape with a fill paint and an optional border paint so onDraw can paint each entry
	 * of shapes with one call.
	 */
	public class PaintedShape {
		    
			private final Shape shape;
		    private final Paint fillPaint,borderPaint;
		    
		        public PaintedShape(Shape shape, Paint fillPaint) {
		            this.shape = shape;
		            this.fillPaint = fillPaint;
		            this.borderPaint = null;
		        }
		        
		        public PaintedShape(Shape shape,Paint fill,Paint border){
		        	this.shape = shape;
		        	this.fillPaint = fill;
		        	this.borderPaint = border;
					// The border paint passed in is changed to STROKE style here, so the caller's
					// Paint object is altered as well.
					this.borderPaint.setStyle(Paint.Style.STROKE);
		        }
		        
		        /**
		         * Fill is painted first and the border on top, so the outline is never covered by
		         * its own fill.
		         */
		        public void draw (Canvas canvas){
		        	this.shape.draw(canvas, fillPaint);
		        	if(this.borderPaint!=null){
		        		this.shape.draw(canvas, borderPaint);
		        	}
		        }
		        
		        
		        public Shape getShape(){
		        	return this.shape;
		        }
		    
		}
	
	/**
	 * Cleared and refilled by updateCrop and refreshGeometry, so it holds at most the one current
	 * outline.
	 */
	private ArrayList <PaintedShape> shapes = new ArrayList <> ();
	
	float imageHeight = 0;
	float imageWidth = 0;
	private boolean cropEnabled = false;
	
	/**
	 * Set on each ACTION_DOWN to the corner Point objects that later moves shift; they are the
	 * corner fields themselves, not copies.
	 */
	List<Point> dragPoints;
	
	/**
	 * Shown as text at the outline's centre while autoMode is on.
	 */
	private long time = 3;
	private Paint textPaint = new Paint();
	private Paint handlePaint = new Paint();
	private boolean autoMode = true;
	/**
	 * Image units per view pixel, width and height taken after the 90-degree rotation; for
	 * example, imageHeight 1080 over a 720 px wide view gives 1.5.
	 */
	float ratioX = 1;
	float ratioY =1 ;
  public HUDCanvasView(Context context) {
	  super(context);
	  initPaints();
	 }
  
  public HUDCanvasView(Context context,AttributeSet attrs){
	  super(context,attrs);
	  initPaints();
  }

  public HUDCanvasView(Context context,AttributeSet attrs,int defStyle){
	  super(context,attrs,defStyle);
	  initPaints();
  }

	/**
	 * Corner positions in rotated image space, in order 0, 1, 2, 3 around the outline; they are
	 * what the user drags.
	 */
	private Point corner0,corner1,corner2,corner3;

	/**
	 * Aliases of the elements of cropPoints, so writing to them updates the array handed to
	 * updateCrop.
	 */
	private Point rawCorner0,rawCorner1,rawCorner2,rawCorner3;

	private Point[] cropPoints;

	private Point midLeft,midTop,midRight,midBottom;

	/**
	 * Compared against weightedDistance, which is a squared distance in view pixels, so a handle
	 * is hit within about 38.7 px (the square root of 1500).
	 */
	private static final double HIT_RADIUS = 1500;

	/**
	 * Reverses the rotation from updateCrop and writes the result into the caller's Points: a raw
	 * point (100, 200) with imageHeight 1080 becomes corner (880, 100), and this turns it back
	 * into raw.y = 1080 - 880 = 200 and raw.x = 100.
	 */
	public Point[] getCropCoordinate(){
		// rotated 90 degree
		rawCorner0.y = imageHeight-corner0.x;
		rawCorner0.x = corner0.y;

		rawCorner1.y = imageHeight-corner1.x;
		rawCorner1.x = corner1.y;

		rawCorner2.y = imageHeight-corner2.x;
		rawCorner2.x = corner2.y;

		rawCorner3.y = imageHeight-corner3.x;
		rawCorner3.x = corner3.y;

		return cropPoints;
	}

	public void setTime(long time){
		this.time = time;
	}
	public void setCrop(boolean flag){
		this.cropEnabled = flag;
	}

	/**
	 * Keeps pts as the returned crop array, converts its four points to view orientation,
	 * recomputes the edge midpoints and replaces the drawn outline; complete only chooses how
	 * opaque the fill is.
	 */
	public void updateCrop(Point[] pts, Size size,final boolean complete) {

		cropPoints = pts;
		// pts must hold at least four points; only indices 0 to 3 are read.
		rawCorner0 = pts[0];
		rawCorner1 = pts[1];
		rawCorner2 = pts[2];
		rawCorner3 = pts[3];

		imageHeight = (float) size.height;
		imageWidth = (float) size.width;
		// Before the first layout the measured size is 0, so the ratios are left to onMeasure
		// instead of dividing by zero.
		if(getMeasuredWidth()>0 && getMeasuredHeight()>0){
			ratioX = imageHeight / getMeasuredWidth();
			ratioY = imageWidth / getMeasuredHeight();
		}

		// rotate 90' anti clock wise;
		corner0 = new Point(imageHeight - (float) rawCorner0.y , (float) rawCorner0.x);
		corner1 = new Point(imageHeight - (float) rawCorner1.y , (float) rawCorner1.x);
		corner2 = new Point(imageHeight - (float) rawCorner2.y , (float) rawCorner2.x);
		corner3 = new Point(imageHeight - (float) rawCorner3.y , (float) rawCorner3.x);

		// Each midpoint handle sits halfway along one edge: top is 0-1, right is 1-2, bottom is
		// 3-2 and left is 0-3.
		midLeft = new Point((corner0.x+corner3.x)/2,(corner0.y+corner3.y)/2);
		midTop = new Point((corner0.x+corner1.x)/2,(corner0.y+corner1.y)/2);
		midRight = new Point((corner1.x+corner2.x)/2,(corner1.y+corner2.y)/2);
		midBottom = new Point((corner3.x+corner2.x)/2,(corner3.y+corner2.y)/2);


		Path path = new Path();

		path.moveTo((float)corner0.x,(float)corner0.y);
		path.lineTo((float) corner1.x, (float) corner1.y);
		path.lineTo((float)corner2.x,(float)corner2.y);
		path.lineTo((float) corner3.x,(float) corner3.y);
		path.close();
		// The path is laid out in an imageHeight by imageWidth space, matching the rotation, and
		// onDraw's resize scales it to the view.
		PathShape shape = new PathShape(path,imageHeight,imageWidth);
		Paint paint = new Paint();
		paint.setColor(Color.argb(255, 254, 232, 0));
		// Stroke width and corner rounding scale with image height: at 1080 they are 8 and 10
		// units, at 2160 they are 16 and 20.
		paint.setStrokeWidth(8f*imageHeight/1080);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(10f*imageHeight/1080));

		Paint backgroundPaint = new Paint();
		// A finished detection gets alpha 178 and an unfinished one alpha 80 for the grey fill.
		backgroundPaint.setColor(complete?Color.argb(178, 80, 80, 80):Color.argb(80, 80, 80, 80));

		// Only the newest outline is kept; older shapes are dropped before the new one is added.
		clearShapes();
		addStrokedShape(shape, backgroundPaint, paint);
	}

	public void setAutoMode(boolean auto){
		this.autoMode = auto;
	}

	private void initPaints(){
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.YELLOW);
		textPaint.setTextSize(56f);
		handlePaint.setDither(true);
		handlePaint.setAntiAlias(true);
		handlePaint.setColor(Color.argb(255, 254, 232, 0));
		handlePaint.setStyle(Paint.Style.STROKE);
		handlePaint.setStrokeWidth(4f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		int width = getMeasuredHeight();
		int height = getMeasuredWidth();
		// The local names are swapped, so ratioX is imageHeight over the measured width and ratioY
		// is imageWidth over the measured height, as in updateCrop; a zero measured width falls
		// back to 2.4.
		ratioX = height==0?2.4f:imageHeight/height;
		ratioY = imageWidth / width;
		Log.i(LOG_TAG,"ratio x: "+ratioX+" ratio y: "+ratioY);

	}

	float lastTouchX = 0;
	float lastTouchY = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning false while cropping is off leaves the touch for other views.
		if(!cropEnabled){
			return false;
		}

		switch (event.getAction()){

			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				// The touch is scaled from view pixels into rotated image units so it can be
				// compared with the corners and midpoints.
				dragPoints = findNearestPoints(new Point(lastTouchX*ratioX, lastTouchY*ratioY));
				break;

			case MotionEvent.ACTION_MOVE:

				float x = event.getX();
				float y = event.getY();

				// Each move shifts every picked corner by the finger's change since the last
				// event, scaled to image units; when an edge midpoint was hit, both corners of
				// that edge move together.
				for(Point p:dragPoints) {
					p.x += ((x - lastTouchX)*ratioX);
					p.y += (y - lastTouchY)*ratioY;
				}

				lastTouchX = x;
				lastTouchY = y;

				// Midpoints and the outline depend on the corners just moved, so they are rebuilt
				// and redrawn on each move.
				refreshGeometry();
				break;
		}


		return super.onTouchEvent(event);
	}

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        
        int usableWidth = getWidth()-paddingLeft-paddingRight;
        int usableHeight = getHeight()-paddingTop-paddingBottom;            
        
        for(PaintedShape item : shapes){
        	// Each shape is scaled from its image-sized space to the view area inside the padding
        	// before it is drawn.
        	item.getShape().resize(usableWidth, usableHeight);
        	item.draw(canvas);
        }

        // The centre is the average of the four corners, divided by the ratios to get back to view
        // pixels.
        if(shapes.size()>0 && autoMode){
			float centerX = (float)(corner3.x + corner1.x+corner0.x+corner2.x)/4;
			float centerY = (float)(corner3.y + corner1.y+corner0.y + corner2.y)/4;
			canvas.drawText(""+time,centerX/ratioX,centerY/ratioY,textPaint);
		}
        
        // draw the vertex circle and mid point

		if(cropEnabled){
			// Handles are fixed 30 px circles placed by dividing image positions by the ratios;
			// midpoints and corners must already exist.
			canvas.drawCircle((float)(midBottom.x)/ratioX,(float)midBottom.y/ratioY,30,handlePaint);
			canvas.drawCircle((float)midLeft.x/ratioX,(float)(midLeft.y)/ratioY,30,handlePaint);
			canvas.drawCircle((float)midRight.x/ratioX,(float)midRight.y/ratioY,30,handlePaint);
			canvas.drawCircle((float)midTop.x/ratioX,(float)midTop.y/ratioY,30,handlePaint);

			canvas.drawCircle((float)corner3.x/ratioX,(float)corner3.y/ratioY,30,handlePaint);
			canvas.drawCircle((float)corner2.x/ratioX,(float)corner2.y/ratioY,30,handlePaint);
			canvas.drawCircle((float)corner0.x/ratioX,(float)corner0.y/ratioY,30,handlePaint);
			canvas.drawCircle((float)corner1.x/ratioX,(float)corner1.y/ratioY,30,handlePaint);
		}


    }
    

    public PaintedShape addShape(Shape shape,Paint paint){    	
    	 PaintedShape ps = new PaintedShape(shape,paint);
    	 shapes.add(ps);
    	 return ps;
    }
    
    public PaintedShape addStrokedShape(Shape shape,Paint fill,Paint border){
    	PaintedShape ps = new PaintedShape(shape,fill,border);
    	shapes.add(ps);
    	return ps;
    }

    
    public void clearShapes(){
    	shapes.clear();
    }

	// mid point fixed to (p1+p2)/2
	private List<Point> findNearestPoints(Point touchPoint){
    	// Edge midpoints are tested before corners, in the order top, bottom, left, right, and the
    	// first within HIT_RADIUS wins and returns its two corners.
    	List<Point> points = new ArrayList<>();

		if(weightedDistance(midTop,touchPoint)<=HIT_RADIUS){
			points.add(corner0);
			points.add(corner1);
			return points;
		}

		if(weightedDistance(midBottom,touchPoint)<=HIT_RADIUS){
			points.add(corner3);
			points.add(corner2);
			return points;
		}

		if(weightedDistance(midLeft,touchPoint)<=HIT_RADIUS){
			points.add(corner0);
			points.add(corner3);
			return points;
		}

		if(weightedDistance(midRight,touchPoint)<=HIT_RADIUS){
			points.add(corner2);
			points.add(corner1);
			return points;
		}

    	// When no midpoint is hit, the nearest corner is taken with no distance limit, so any
    	// touch grabs some corner; on a tie the lower-numbered corner is kept because only a
    	// strictly smaller distance replaces it.
    	Point nearest = corner0;
		double nearestWeightedDistance = weightedDistance(corner0,touchPoint);

		if(nearestWeightedDistance>weightedDistance(corner1,touchPoint)){
			nearestWeightedDistance = weightedDistance(corner1,touchPoint);
			nearest = corner1;
		}

		if(nearestWeightedDistance>weightedDistance(corner2,touchPoint)){
			nearestWeightedDistance = weightedDistance(corner2,touchPoint);
			nearest = corner2;
		}

		if(nearestWeightedDistance>weightedDistance(corner3,touchPoint)){
			nearestWeightedDistance = weightedDistance(corner3,touchPoint);
			nearest = corner3;
		}
		points.add(nearest);
		return points;
	}

	private double weightedDistance(Point p1 , Point p2){
    	// Each image-unit difference is divided by its ratio to turn it into view pixels, then
    	// squared and summed; dx of 30 units at ratioX 1.5 gives 20 px and adds 400.
    	return Math.abs((p1.x-p2.x)*(p1.x-p2.x)/ratioX/ratioX + (p1.y-p2.y)*(p1.y-p2.y)/ratioY/ratioY);
	}

	private void refreshGeometry(){

		// Midpoints are updated in place, so this needs the Point objects created by updateCrop.
		midLeft.x=  (corner0.x+corner3.x)/2;
		midLeft.y =(corner0.y+corner3.y)/2;

		midTop.x = (corner0.x+corner1.x)/2;
		midTop.y = (corner0.y+corner1.y)/2;

		midRight.x = (corner1.x+corner2.x)/2;
		midRight.y = (corner1.y+corner2.y)/2;

		midBottom.x = (corner3.x+corner2.x)/2;
		midBottom.y = (corner3.y+corner2.y)/2;


		Path path = new Path();

		path.moveTo((float)corner0.x,(float)corner0.y);
		path.lineTo((float) corner1.x, (float) corner1.y);
		path.lineTo((float)corner2.x,(float)corner2.y);
		path.lineTo((float) corner3.x,(float) corner3.y);
		path.close();
		// The rebuilt shape has only a yellow stroke and no fill paint, so the grey fill set by
		// updateCrop is not drawn after a drag.
		PathShape shape = new PathShape(path,imageHeight,imageWidth);
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(8f*imageHeight/1080);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(10f*imageHeight/1080));
		clearShapes();
		addShape(shape, paint);
		// invalidate schedules onDraw so the moved outline and handles appear.
		invalidate();
	}

}
