/*
 * Lets the user browse the external storage tree in a list, tick files, and post their paths back
 * under the launch tag. initListeners reads the limits from the intent, wires up the title bar and
 * list, and loads the storage root. Tapping a directory pushes the current path and scroll
 * position onto historyStack before loadDirectory refills fileList in place, and back pops that
 * entry to restore both. Tapping a file toggles its path in selectedPaths within the size and
 * count limits, and the adapter draws checkmarks from that list. onStop saves currentPath into
 * pendingPath so that onResume reloads the directory.
 */
package com.sylefen.saas_reconfiguration.function.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.file.bean.FileObject;
import com.sylefen.saas_reconfiguration.function.file.bean.ScrollHistoryObject;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import ui.animation.ViewAnimations;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FileSelectActivity extends SaasBaseActivity
{
	
	//------------------------------------------------ 控件声明 ---------------------------------------------------
	@BindView(id = R.id.mHeader)
	public TitleBar2				header;
	@BindView(id = R.id.mListView)
	public RefreshListView			listView;
	
	//------------------------------------------------ 变量声明 ---------------------------------------------------
	public String					tag;
	
	/**
	 * Filled from currentPath in onStop, then used and cleared in onResume so the directory is
	 * listed again after the activity comes back.
	 */
	public String					pendingPath;
	
	// 文件路径数据
	public String					currentPath;
	
	/**
	 * Rewritten on every scroll event: the first visible row and the pixel top of that row, which
	 * is negative when the row is partly scrolled off. Both are copied into history on entering a
	 * subdirectory.
	 */
	public int						scrollIndex;
	public int						scrollIndexFromTop;
	
	// 历史浏览文件达到的目录记录
	public LinkedList<ScrollHistoryObject>	historyStack;
	
	public List<FileObject>		fileList;
	public FileListAdapter			adapter;
	/**
	 * Paths of the ticked files in the order they were picked; onFileSelected toggles, so no path
	 * is stored twice.
	 */
	public List<String>			selectedPaths;
	
	// 排序规则
	public FileNameComparator		sortComparator;
	
	// 最大可选择的文件大小
	public long					maxSize;
	
	// 最大可选择的文件数量
	public long					maxNumber;
	
	// 文件后缀
	public String[]				suffixes;
	
	// 启动文件选择
	public static void start(Context context, String tag)
	{
		// Sends no suffix or limit extras, so initListeners reads 0 for both limits and leaves
		// suffixes null: every non-hidden file is listed and any number of any size can be picked.
		Intent intent = new Intent(context, FileSelectActivity.class);
		intent.putExtra("tag", tag);
		context.startActivity(intent);
	}
	
	public static void startWithLimits(Context context, String tag, String suffix, long maxSize)
	{
		startWithOptions(context, tag, suffix, maxSize, 0);
	}
	
	/**
	 * suffix is a comma-separated list without dots, e.g. "jpg,png"; maxSize is in megabytes, and
	 * 0 for either limit turns that limit off.
	 */
	public static void startWithOptions(Context context, String tag, String suffix, long maxSize, int maxNumber)
	{
		Intent intent = new Intent(context, FileSelectActivity.class);
		intent.putExtra("tag", tag);
		intent.putExtra("suffix", suffix);
		intent.putExtra("maxSize", maxSize);
		intent.putExtra("maxNumber", maxNumber);
		context.startActivity(intent);
	}
	
	@Override
	public void initListeners()
	{
		super.initListeners();
		
		stopStatistics();
		
		// 标签
		tag = getIntent().getStringExtra("tag");
		
		// 最大大小
		maxSize = getIntent().getLongExtra("maxSize", 0);
		// startWithOptions stores maxNumber as an int extra, so it is read with getIntExtra; a
		// missing extra defaults to 0, which means no limit.
		maxNumber = getIntent().getIntExtra("maxNumber", 0);
		
		// 后缀
		String suffix = getIntent().getStringExtra("suffix");
		if (suffix != null)
		{
			suffixes = suffix.split(",");
		}
		
		// 设置标题
		header.setTitles(getString(R.string.file_select_activity_001), getString(R.string.picture_select_activity_002), new TitleBar2.HeaderBackListener()
		{
			
			@Override
			public void onBackClick()
			{
				// Routes through onBackPressed so the back arrow climbs one directory level before
				// it closes the screen.
				onBackPressed();
			}
			
			@Override
			public void onRightClick()
			{
				super.onRightClick();
				
				returnSelectedFiles();
			}
			
			@Override
			public void onTitleClick()
			{
				super.onTitleClick();
				
				ViewUtils.scrollToTop(listView);
			}
		});
		
		// Created before the adapter, which keeps this same list; loadDirectory therefore clears
		// and refills it rather than replacing it.
		fileList = new ArrayList<FileObject>();
		historyStack = new LinkedList<ScrollHistoryObject>();
		selectedPaths = new ArrayList<String>();
		
		// 设置文件列表
		adapter = new FileListAdapter(this, fileList);
		listView.setAdapter(adapter);
		listView.setRefreshAble(false);
		listView.setLoadMoreAble(false);
		listView.setEmptyView(3);
		listView.setEmptyViewTips(getString(R.string.file_select_activity_002));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The click position counts list header views, so they are subtracted to index
				// fileList.
				onFileSelected(fileList.get(position - listView.getHeaderViewsCount()));
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				scrollIndex = firstVisibleItem;
				scrollIndexFromTop = listView.getChildAt(0).getTop();
			}
		});
		// Starts at the storage root with no history, so back at the root closes the activity.
		loadDirectory(Environment.getExternalStorageDirectory().getPath(), null);
	}
	
	@Override
	public void initLayout()
	{
		inflateContent(R.layout.file_select_activity);
	}
	
	// 返回空间的文件列表
	public final void returnSelectedFiles()
	{
		// 过滤不正确的文件
		for (int i = selectedPaths.size() - 1; i >= 0; i--)
		{
			// Walks backwards so remove(i) does not shift entries still to be checked; this drops
			// paths deleted or changed into non-files since they were picked.
			File file = new File(selectedPaths.get(i));
			if (!file.exists() || !file.isFile())
			{
				selectedPaths.remove(i);
			}
		}
		// Posts the remaining list under the launch tag even when it is empty, then closes.
		EventPoster.postSubmitList(selectedPaths, tag);
		finish();
	}
	
	// 文件选择事件
	public final void onFileSelected(FileObject fileObject)
	{
		if (fileObject.isDirectory())
		{// 目录，记录当前位置并进入下一级
			// Pushed before loadDirectory overwrites currentPath, so back returns to this
			// directory at this scroll spot.
			historyStack.push(new ScrollHistoryObject(currentPath, scrollIndex, scrollIndexFromTop));
			loadDirectory(fileObject.getPath(), null);
		}
		else
		// 文件，判断是否已经被比列
		{
			// 查找文件是否已经被汇总
			int index = selectedPaths.indexOf(fileObject.getPath());
			
			if (index != -1)
			{// 如果被记录了，则从记录中清除该文件的路径
				selectedPaths.remove(index);
				adapter.notifyDataSetChanged();
			}
			else
			// 没有记录，判断是否超出了最大大小限制
			{
				if (maxSize > 0)
				{
					File file = new File(fileObject.getPath());
					// maxSize counts megabytes in long arithmetic: with maxSize 5 the limit is 5 *
					// 1048576 = 5242880 bytes, and a file of exactly that length is still
					// accepted.
					if (file.length() > 1024 * 1024 * maxSize)
					{
						showToast(getString(R.string.file_element_view_holder_002, maxSize));
						return;
					}
				}
				
				if (maxNumber > 0)
				{
					// Checked only when adding: with maxNumber 3 and 3 picked, a fourth tap shows
					// the toast, while deselecting is always allowed.
					if (selectedPaths.size() >= maxNumber)
					{
						showToast(getString(R.string.file_element_view_holder_014, maxNumber));
						return;
					}
				}
				
				selectedPaths.add(fileObject.getPath());
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	// 加载目录
	public final void loadDirectory(final String path, final ScrollHistoryObject history)
	{
		// Hides the list while it is rebuilt; the posted runnable fades it back in.
		listView.setAlpha(0);
		
		currentPath = path;
		showLoading();
		List<FileObject> files = new ArrayList<FileObject>();
		List<FileObject> directories = new ArrayList<FileObject>();
		// listFiles gives null when the path is not a readable directory, and the list then shows
		// its empty view.
		File[] fileList = new File(path).listFiles();
		if (fileList != null)
		{
			for (int i = 0; i < fileList.length; i++)
			{
				// Names starting with a dot are skipped, whether they are files or directories.
				if (!fileList[i].getName().startsWith("."))
				{
					if (fileList[i].isDirectory())
					{
						directories.add(new FileObject(fileList[i].getName(), fileList[i].getPath(), true));
					}
					else
					{
						// 判断没有指定文件后缀，或者当前的文件后缀符合要求
						boolean enable = false;
						
						if (suffixes != null)
						{
							for (int j = 0; j < suffixes.length; j++)
							{
								// Matches the name against "." plus the suffix, e.g. suffix "pdf"
								// accepts "report.pdf".
								if (ViewUtils.endsWith(fileList[i].getName(), "." + suffixes[j]))
								{
									enable = true;
									break;
								}
							}
						}
						else
						{
							enable = true;
						}
						
						if (enable)
						{
							files.add(new FileObject(fileList[i].getName(), fileList[i].getPath(), false));
						}
					}
				}
			}
		}
		// Built once on first load and reused for every later directory.
		if (sortComparator == null)
		{
			sortComparator = new FileNameComparator();
		}
		Collections.sort(directories, sortComparator);
		Collections.sort(files, sortComparator);
		// this. is needed because the local fileList array shadows the field; the field is filled
		// with sorted directories first, then sorted files.
		this.fileList.clear();
		this.fileList.addAll(directories);
		this.fileList.addAll(files);
		adapter.notifyDataSetChanged();
		
		listView.fitEmptyViewToScreen();
		dismissLoading();
		// Posted so the scroll restore and fade-in run after the list has laid out the new rows;
		// without history the list keeps its default position.
		listView.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				if (history != null)
				{
					listView.setSelectionFromTop(history.getScrollIndex(), history.getScrollIndexFromTop());
				}
				ViewAnimations.animateAlpha(listView, 0, 1, 50);
			}
		});
	}
	
	// 文件目录适配器
	public class FileListAdapter extends ViewHolderListAdapter<FileObject>
	{
		
		public FileListAdapter(Context mContext, List<FileObject> mList)
		{
			super(mContext, mList, R.layout.file_select_activity_item);
		}
		
		@Override
		public void bindView(ViewHolder holder, FileObject item, int position)
		{
			ImageView mIvPicture = holder.findView(R.id.mIvPicture);
			ImageView mIvType = holder.findView(R.id.mIvType);
			ImageView mIvChecked = holder.findView(R.id.mIvChecked);
			
			mIvType.setImageResource(item.isDirectory() ? R.drawable.file_folder : R.drawable.file_file);
			
			holder.setText2(R.id.mTvName, item.getName());
			
			// 加载图片
			if (ViewUtils.endsWith(item.getName(), ".png") || ViewUtils.endsWith(item.getName(), ".jpg") || ViewUtils.endsWith(item.getName(), ".jpeg"))
			{
				// Image names get a thumbnail from their path in place of the type icon; both
				// branches set both visibilities because row views are reused.
				ImageLoader.display(mIvPicture, item.getPath());
				mIvPicture.setVisibility(View.VISIBLE);
				mIvType.setVisibility(View.GONE);
			}
			else
			{
				mIvPicture.setVisibility(View.GONE);
				mIvType.setVisibility(View.VISIBLE);
			}
			
			// 设置被记录的状态
			ViewUtils.setChecked(mIvChecked, !item.isDirectory() && selectedPaths.contains(item.getPath()));
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back leaves one directory level per press, restoring its scroll spot; only with an empty
		// stack does the default handling close the screen.
		if (!historyStack.isEmpty())
		{
			ScrollHistoryObject scrollHistoryObject = historyStack.pop();
			loadDirectory(scrollHistoryObject.getPath(), scrollHistoryObject);
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (!TextUtils.isEmpty(pendingPath))
		{
			loadDirectory(pendingPath, null);
			pendingPath = null;
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		if (!TextUtils.isEmpty(currentPath))
		{
			pendingPath = currentPath;
		}
	}
	
	/**
	 * Compares names one character at a time by charSortKey, which interleaves the cases (a=0,
	 * A=1, b=3, B=4) so that letters sort alphabetically, digits after letters and other
	 * characters after digits. A difference only in letter case decides the result only when no
	 * other difference follows: "Ab" vs "ac" gives 'b'(3) - 'c'(6) = -3, while "Ab" vs "ab" ends
	 * equal and returns the stored 1, so "ab" comes first.
	 */
	public static class FileNameComparator implements Comparator<FileObject>
	{
		
		// 按字符排序键逐位比较：[a~z] 为 3n，[A~Z] 为 3n+1，[0~9] 为 3n+78，其他字符为字符值+108
		@Override
		public int compare(FileObject lhs, FileObject rhs)
		{
			String lhsStr = lhs.getName();
			String rhsStr = rhs.getName();
			
			// 当前字符排序键的差值
			int int1 = 0;
			
			int len1 = lhsStr.length();
			int len2 = rhsStr.length();
			char char1 = 0;
			char char2 = 0;
			// 记录第一处仅大小写不同的比较结果
			int[] fucs = null;
			
			// 逐字符比较
			int i;
			for (i = 0; i < len1; i++)
			{
				// rhs 已经比较完毕，lhs 更长，返回1
				if (i >= len2)
				{
					// A longer lhs with the same prefix sorts after the shorter name, even when a
					// case difference was stored earlier.
					return 1;
				}
				char1 = lhsStr.charAt(i);
				char2 = rhsStr.charAt(i);
				
				int[] keys = compareCharKeys(char1, char2);
				
				int1 = keys[0];
				
				// 有不同的值：已有过大小写差异，或不是同一字母的大小写，直接返回
				if (int1 != 0)
				{
					if (fucs != null || keys[1] != 1)
					{
						return keys[0];
					}
					fucs = keys;
				}
				
			}
			
			// 当lhs循环完毕了,rhs 还没完毕
			if (i < len2)
			{
				return -1;
			}
			// 到这里长度相同：只有一处大小写差异时返回该差值，否则完全相同返回0
			else
			{
				if (fucs != null)
				{
					return fucs[0];
				}
				return 0;
			}
		}
		
		/**
		 * Returns the key difference plus a flag of 1 when both are letters whose keys differ by
		 * one, which happens only for the same letter in another case: 'a' vs 'A' gives {-1, 1}
		 * and 'a' vs 'b' gives {-3, 0}.
		 */
		public final int[] compareCharKeys(char c1, char c2)
		{
			int sort1 = charSortKey(c1)[0];
			int sort2 = charSortKey(c2)[0];
			
			int num = sort1 - sort2;
			
			int flag = charSortKey(c1)[1] == 1 && charSortKey(c2)[1] == 1 && (num == 1 || num == -1) ? 1 : 0;
			
			return new int[] { sort1 - sort2, flag };
		}
		
		/**
		 * Returns {key, 1 if ASCII letter}: 'c' is 6, 'C' is 7, 'Z' is 76, '5' is 93, and '-' (45)
		 * is 153, so digits fall in 78 to 105, above every letter, and every other character is
		 * 108 or more.
		 */
		public final int[] charSortKey(char letter)
		{
			if ('a' <= letter && letter <= 'z')
			{
				return new int[] { (letter - 'a') * 3, 1 };
			}
			else if ('A' <= letter && letter <= 'Z')
			{
				return new int[] { (letter - 'A') * 3 + 1, 1 };
			}
			else if ('0' <= letter && letter <= '9')
			{
				return new int[] { (letter - '0') * 3 + 78, 0 };
			}
			else
			// 其他字符（如中文）
			{
				return new int[] { 108 + letter, 0 };
			}
		}
	}
	
}
