/*
 * Shows a category list that the user reorders by dragging a row's handle and shortens by swiping
 * a row away. Touching the handle passes the holder to the DragStartListener. The
 * ItemTouchListener callbacks then drive the list: onItemMoved swaps entries and saves the new
 * order for the app's current language, and onItemSwiped reports the entry and removes it.
 * ReorderViewHolder highlights a row between the start and end of its drag.
 */
package com.cyvotia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.R;
import com.cyvotia.b.touch.DragStartListener;
import com.cyvotia.b.touch.DraggableViewHolder;
import com.cyvotia.b.touch.ItemTouchListener;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;
import com.cyvotia.util.ApplicationVariable;

import java.util.ArrayList;
import java.util.Collections;

public class ReorderAdapter extends RecyclerView.Adapter implements ItemTouchListener {
  /**
   * The empty list from this initializer is replaced by the constructor's argument, which is kept
   * by reference.
   */
  private ArrayList<KeyValue> items = new ArrayList<KeyValue>();

  private final DragStartListener dragStarter;
  private Activity activity;
  private DatabaseHelper settings;
  /**
   * Must be set before the first swipe, because onItemSwiped calls it without a null check.
   */
  private OnItemRemovedListener removalListener;
  private ApplicationVariable appVariable;

  public ReorderAdapter(Activity activity, DragStartListener dragStarter, ArrayList<KeyValue> items) {
    this.dragStarter = dragStarter;
    this.items = items;
    this.activity = activity;
    this.settings = new DatabaseHelper(activity);
    this.appVariable = (ApplicationVariable) activity.getApplication();
  }

  public ReorderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.cat_oder_layout, parent, false);
    return new ReorderViewHolder(view);
  }

  public ArrayList<KeyValue> getItems(){
    return this.items;
  }

  @Override
  public void onItemSwiped(int position) {
    // Reported before the removal, so the listener still finds the swiped row at this position.
    removalListener.onItemRemoved(position);

    items.remove(position);
    notifyItemRemoved(position);
  }

  /**
   * Every entry must be a CategoryItem. Each bind installs a fresh touch listener that replaces
   * the previous one and captures the current holder.
   */
  public void bindItem(final ReorderViewHolder holder, final int position) {
    new TypefaceHelper(activity).setLocalizedFont(((CategoryItem) this.items.get(position)).getValue(), holder.title);

    // Start a drag whenever the handle view is touched
    holder.handle.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press starts a drag, so moves and releases on the handle do nothing
        // here.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
          dragStarter.onStartDrag(holder);
        }
        // Not consumed, so other touch handling still runs
        return false;
      }
    });
  }

  public void setRemovalListener(OnItemRemovedListener removalListener){
    this.removalListener = removalListener;
  }

  @Override
  public boolean onItemMoved(int fromPosition, int toPosition) {
    // Swapping, rather than removing and reinserting, gives the right order only when each call
    // moves a row by one place. A jump from 0 to 2 would exchange rows 0 and 2 and leave row 1
    // where it was.
    Collections.swap(items, fromPosition, toPosition);

    notifyItemMoved(fromPosition, toPosition);

    // Every single move writes the whole list under the app's current language.
    settings.saveCategoryList(appVariable.getLanguage(), items);

    return true;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ReorderViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return inflateViewHolder(viewGroup, viewType);
  }

  // Highlights the row while it is being dragged
  public static class ReorderViewHolder extends RecyclerView.ViewHolder
      implements DraggableViewHolder {
    /**
     * Final because the views are looked up once and reused across binds.
     */
    public final TextView title;
    public final ImageView handle;

    public ReorderViewHolder(View view) {
      super(view);
      this.title = (TextView) view.findViewById(R.id.text);
      this.handle = (ImageView) view.findViewById(R.id.handle);
    }

    @Override
    public void onDragStarted() {
      itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onDragEnded() {
      itemView.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  public interface OnItemRemovedListener {
    void onItemRemoved(int position);
  }
}
