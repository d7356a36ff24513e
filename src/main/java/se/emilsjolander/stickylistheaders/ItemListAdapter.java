/*
 * Adapter that turns a list of FileBaseInfo items into thumbnail rows and section headers for the
 * sticky-header list. Headers group rows by getGroupId, so rows with equal ids share one header
 * that shows the display name. A selection mode, entered by toggleSelection and left by
 * clearSelection, adds a check icon to every row, and the chosen positions are kept in the
 * selected set. Thumbnail loading goes to an optional ImageLoader set through setItemDecorator.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.util.FileUtils;
import com.belvatix.util.TimeFormatter;
import com.belvatix.xd.comm.widget.RoundImageView;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.adapter.ListItemHolder;
import com.belvatix.xd.coredata.control.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;

public class ItemListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	protected ArrayList items;
	private LayoutInflater inflater;
	private final Context context;
	//选择模式
	protected boolean selectionMode = false;
	//已选择项目
	protected HashSet selected = new HashSet();
	/**
	 * This is optional: when it is null, getView only sets the tag or the fallback icon and loads
	 * no thumbnail.
	 */
	protected ImageLoader itemDecorator;
	/**
	 * The constructor sets width and height from the same thumb_size dimension, so thumbnails are
	 * always requested square.
	 */
	protected int imageWidth = 0;
	protected int imageHeight = 0;

	public ItemListAdapter(Context context,ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		imageHeight = imageWidth = this.context.getResources().getDimensionPixelSize( R.dimen.thumb_size );
	}
	//设置Header 相同时 id相同
	@Override
	public long getHeaderId(int position) {
		// With a null list every position maps to group 0.
		return items != null ? ((FileBaseInfo)items.get(position)).getGroupId() : 0;
	}
	
	/**
	 * Unlike clearSelected, this also leaves selection mode and redraws the rows, which hides
	 * their check icons.
	 */
	public void clearSelection(){
	    if(this.selected != null){
	        this.selected.clear();
	        this.selectionMode = false;
	        this.notifyDataSetChanged();
	    }
	}
	
	public void setItemDecorator(ImageLoader itemDecorator){
	    this.itemDecorator = itemDecorator;
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		// Header views are recycled: a holder is built once per inflated view and then read back
		// from its tag.
		if (convertView == null) {
			holder = new HeaderHolder(this);
			convertView = inflater.inflate(R.layout.header_file, parent, false);
			holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}		
		
		FileBaseInfo fileBaseInfo = (FileBaseInfo)items.get(position);
		if( items != null && items.size() > 0 && items.get( position ) != null ) {
			String text = fileBaseInfo.getDisplayName();
			// Only one leading dot is removed, so ".cache" shows as "cache" and "..x" shows as
			// ".x".
			if( !TextUtils.isEmpty( text ) && text.startsWith(".")) {
				text = text.substring( 1 );
			}	
			holder.headerText.setText(text);
		}
		return convertView;
	}
	
	/**
	 * This empties the set but stays in selection mode and does not notify, so visible rows keep
	 * their old check state until the next redraw.
	 */
	public void clearSelected(){
	    this.selected.clear();
	}
	
	/**
	 * The first call switches on selection mode. The index is boxed to Integer, the same type
	 * getView looks up, so toggling 3 twice adds it and then removes it.
	 */
	public void toggleSelection( int idx ) {
	    if( !selectionMode ) {
	        selectionMode = true;
	    }
		if (this.selected != null) {
			if (    this.selected.contains(idx) ) {
				this.selected.remove(idx);
			}
			else {
				this.selected.add(idx);
			}			
		}
		
		// The redraw makes the check icons match the new selection.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 :  items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids move whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		// A holder is built once for each inflated row and is reused through the view's tag.
		if (convertView == null) {
			holder = new ListItemHolder();
			convertView = inflater.inflate( R.layout.item_thumbnail, parent, false);
			holder.sizeView = (TextView) convertView.findViewById( R.id.sizeView);
			holder.checkIcon = (ImageView) convertView.findViewById( R.id.socialIcon);
			holder.thumbnail = (RoundImageView) convertView.findViewById( R.id.thumbnail );
			holder.nameView = (TextView) convertView.findViewById( R.id.nameView );
			holder.timeView = (TextView) convertView.findViewById( R.id.timeView );
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		FileBaseInfo fileBaseInfo = (FileBaseInfo)items.get(position);
		//设置背景色
        convertView.setBackgroundColor(Color.WHITE);
        //设置大小
        holder.sizeView.setText( FileUtils.formatFileSize( fileBaseInfo.getSize() ) );
        //设置时间
        holder.timeView.setText( TimeFormatter.formatDate(fileBaseInfo.getModifyTime() ) );
        //设置标题
        holder.nameView.setText(fileBaseInfo.getName()+"");
		// In selection mode every row shows an icon, either selected or normal. Otherwise the icon
		// is INVISIBLE, so it still takes up its layout space.
		if( selectionMode ) {
		    if( selected.contains( position )) {
		        holder.checkIcon.setVisibility(View.VISIBLE);
		        holder.checkIcon.setImageResource( R.drawable.social_acc_selected );
		    } else {
		        holder.checkIcon.setVisibility( View.VISIBLE );
		        holder.checkIcon.setImageResource( R.drawable.social_acc_normal );
		    }
		} else {
		    holder.checkIcon.setVisibility( View.INVISIBLE );
		}
		// With a path, the path becomes the thumbnail's tag and the image is left to the
		// decorator; without one, the fallback drive icon is shown.
		if(!TextUtils.isEmpty(fileBaseInfo.getPath())) {
			holder.thumbnail.setTag(fileBaseInfo.getPath());
		}
		else{
			holder.thumbnail.setImageResource( R.drawable.ic_launcher_drive );
		}
		if( itemDecorator != null ) {
			itemDecorator.loadThumbnail(context,holder,fileBaseInfo,imageWidth,imageHeight);
		}

		// Alpha is set in both branches because a recycled view may still be faded from a hidden
		// item.
		if( fileBaseInfo.isHidden() ) {
			holder.thumbnail.setAlpha(0.5f);
			holder.sizeView.setAlpha(0.5f);
			holder.nameView.setAlpha(0.5f);
			holder.timeView.setAlpha(0.5f);
		} else {
			holder.thumbnail.setAlpha(1.0f);
			holder.sizeView.setAlpha(1.0f);
			holder.nameView.setAlpha(1.0f);
			holder.timeView.setAlpha(1.0f);
		}
		return convertView;
	}

}
