/*
 * Lays out exactly twenty children in a bottom-aligned grid of five columns and four rows.
 * onFinishInflate caches the children, measures them unconstrained, and fixes the cell size and
 * the row and column steps. onMeasure reports the grid size, and onLayout places each cell from
 * those cached values. These sizes are computed only once, after inflation.
 */
package joey.present.gold195app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyViewGroup extends ViewGroup {  
  
    /** 
     * 子视图 
     */  
    private View[] children = new View[20];  
  
    /**
     * Cell size, padding, the steps between cells and the whole-grid size, all set in
     * onFinishInflate.
     */
    private int cellWidth,  
    cellHeight,  
    paddingLeft,  
    paddingRight,  
    paddingTop,  
    paddingBottom,  
    columnStep,  
    rowStep,  
    totalWidth,  
    totalHeight;  
  
    /** 
     * 视图填充完毕 
     */  
    @Override  
    protected void onFinishInflate() {  
        super.onFinishInflate();  

        View[] children = this.children;  
        // count is the array length, 20, so the layout needs at least twenty children: getChildAt
        // returns null past the last child, and the measure call would then fail. Children beyond
        // the twentieth are never placed.
        int count = children.length;  
  
        int cellWidth;
        int cellHeight;
  
        for (int i = 0; i < count; ++i) {  
            children[i] = getChildAt(i);

			// measure(0, 0) passes an UNSPECIFIED spec of size 0, so each child reports its
			// natural size.
			children[i].measure(0, 0);
        }  
  
        View child = children[0];  
  
        // The width is a fixed 75 pixels, and only the first child's height counts.
        cellWidth = 75;
        cellHeight = child.getMeasuredHeight();  

        int paddingLeft = getPaddingLeft();  
        int paddingRight = getPaddingRight();  
        int paddingTop = getPaddingTop();  
        int paddingBottom = getPaddingBottom();  
        // Padding is added to every cell step: with all paddings at 5 and a height of 40,
        // columnStep is 85, rowStep is 50, and the grid is 425 by 200.
        int columnStep = cellWidth + paddingLeft + paddingRight;  
        int rowStep = cellHeight + paddingTop + paddingBottom;  
  
        //5列4行
        int totalWidth = columnStep * 5;  
        int totalHeight = rowStep * 4;  
          
        this.cellWidth = cellWidth;  
        this.cellHeight = cellHeight;  
        this.paddingLeft = paddingLeft;  
        this.paddingRight = paddingRight;  
        this.paddingTop = paddingTop;  
        this.paddingBottom = paddingBottom;  
          
        this.columnStep = columnStep;  
        this.rowStep = rowStep;  
          
        this.totalWidth = totalWidth;  
        this.totalHeight = totalHeight;  
    }  
      
    /** 
     * 构造viewGroup 
     * @param context 
     */  
    public MyViewGroup(Context context) {  
        super(context);  
    }  
  
    public MyViewGroup(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
        final int columnStep = this.columnStep;  
        final int rowStep = this.rowStep;  
        final int cellWidth = this.cellWidth;  
        final int cellHeight = this.cellHeight;  
        final int paddingLeft = this.paddingLeft;  
        final int paddingTop = this.paddingTop;  
        final int x1 = paddingLeft;  
        View[] children = this.children;  
        //网格靠底部放置
        int index = 0, left, top = b - t - totalHeight + paddingTop; 

        for(int i = 0; i < 4; ++i) {  
            left = x1;
            for(int j = 0; j < 5; ++j){
				// Children fill row by row, left to right, in child order.
				children[index++].layout(left, top, left + cellWidth, top + cellHeight);
				left += columnStep;
	        }
			
			top += rowStep;  
			
        }  
    }  

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
          
        // resolveSize keeps the grid size unless the parent's spec limits it.
        int width = resolveSize(totalWidth, widthMeasureSpec);
        int height = resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(width, height); 
    }  
}
