/*
 * Shows the activity list in a RecyclerView fed by ActivityListViewModel's LiveData, and routes
 * floating-button taps, item taps and long-press menu choices to navigation, dialogs or the shared
 * MainViewModel. Both view models resolve lazily from the host activity's ViewModelStore through
 * ViewModelStoreProvider and DefaultFactoryProvider, so they are shared with the activity.
 * onCreateView inflates the layout, then onActivityCreated wires every view through
 * findCachedViewById, whose cache onDestroyView clears. onResume sets loggedIn to true, and each
 * navigation path out of the list sets it to false.
 */
package com.android.attendance.ui.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance.MainViewModel;
import app.attendance.ViewIds;
import app.adapter.ActivityAdapter;
import app.ui.home.ActivityListViewModel;

import com.android.attendance.R;
import com.android.attendance.model.Activity;
import com.android.attendance.model.UserInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Lazy;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import org.jetbrains.anko.AnkoLogger;

public final class HomeFragment extends Fragment implements AnkoLogger {

	/**
	 * Set in onActivityCreated. The list observer and the context-item handler throw
	 * UninitializedPropertyAccessException if they run before that.
	 */
	public ActivityAdapter adapter;

	public final Lazy activityViewModel;
	public final Lazy homeViewModel;
	/**
	 * Maps a view id to its found View. It is created on first lookup and emptied in
	 * onDestroyView, so a recreated view is never served views from the old one.
	 */
	public HashMap viewCache;

	/**
	 * Returns the cached view, or looks it up under the fragment's root view and caches it. It
	 * returns null while no view exists, before onCreateView or after destruction.
	 */
	public View findCachedViewById(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((FloatingActionButton) this.findCachedViewById(ViewIds.floatingActionButton))
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {

					//判断当前用户的创建活动权限
					UserInfo user = HomeFragment.fragmentViewModel(HomeFragment.this).getCurrentUser();
					String createText;
					Integer create;
					// Permission comes from the current user's create string parsed as an int. A
					// missing user or string leads to the NullPointerException below, and
					// non-numeric text makes parseInt throw NumberFormatException.
					if (user != null && (createText = user.getCreate()) != null) {
						create = Integer.parseInt(createText);
					} else {
						create = null;
					}

					if (create == null) {
						throw new NullPointerException();
					}

					// For example, "1" opens the create screen, while "0" shows the no-permission
					// dialog.
					if (create > 0) {
						NavHostFragment.findNavController(HomeFragment.this)
							.navigate(R.id.action_navigation_home_to_createAttendanceFragment, null, null);
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(HomeFragment.this.requireActivity());

						builder.setMessage(R.string.no_permission);
						// After a denial the button's listener is removed, so further taps do
						// nothing until onActivityCreated runs again.
						builder.show();
						((FloatingActionButton) HomeFragment.this
							.findCachedViewById(ViewIds.floatingActionButton))
							.setOnClickListener(null);
					}

				}
			});

		// The adapter is created before the observer is registered, so the first delivered list
		// finds it set.
		this.adapter = new ActivityAdapter(requireContext());
		RecyclerView homeList = (RecyclerView) findCachedViewById(ViewIds.recyclerViewHome);
		homeList.setAdapter(this.adapter);

		this.adapter.onItemClickListener = new Function1<Activity, Unit>() {
			@Override
			public Unit invoke(Activity clicked) {

				// A tapped item only sets loggedIn to false on the shared MainViewModel. A null
				// item throws.
				if (clicked == null) {
					throw new NullPointerException();
				} else {
					HomeFragment.fragmentViewModel(HomeFragment.this).setLoggedIn(false);
					return Unit.INSTANCE;
				}
			}
		};


		RecyclerView layoutTarget = (RecyclerView) this.findCachedViewById(ViewIds.recyclerViewHome);
		// Vertical and not reversed, so the first list entry appears at the top.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false);
		layoutTarget.setLayoutManager(layoutManager);

		DividerItemDecoration decoration =
			new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL);
		RecyclerView decorationTarget = (RecyclerView) this.findCachedViewById(ViewIds.recyclerViewHome);
		decorationTarget.addItemDecoration(decoration);


		// The first getValue resolves ActivityListViewModel from the activity's store, which needs
		// the fragment to be attached.
		ActivityListViewModel listViewModel = (ActivityListViewModel) this.homeViewModel.getValue();
		Observer activitiesObserver = new Observer() {
			@Override
			public void onChanged(Object value) {
				List list = (List) value;
				// A null list is ignored. A non-null one replaces the adapter's contents through
				// submitList.
				if (list != null) {
					ActivityAdapter currentAdapter = HomeFragment.this.adapter;
					if (currentAdapter != null) {
						currentAdapter.submitList(list);
					} else {
						throw new UninitializedPropertyAccessException("adapter");
					}
				}
			}
		};
		// Observing with the view's lifecycle stops updates once the view is destroyed, so the
		// observer never touches a dead RecyclerView.
		LifecycleOwner owner = this.getViewLifecycleOwner();

		listViewModel.activities.observe(owner, activitiesObserver);
		RecyclerView menuTarget = (RecyclerView) this.findCachedViewById(ViewIds.recyclerViewHome);
		// Makes this fragment build the list's context menu, which leads to onCreateContextMenu
		// below.
		menuTarget.setOnCreateContextMenuListener(this);
	}

	//右键菜单
	public boolean onContextItemSelected(MenuItem item) {
		// Acts on the long-pressed activity, found at adapter.selectedPosition in the current
		// list. A position outside the list makes get throw IndexOutOfBoundsException. Every
		// branch returns false, which lets normal context-menu processing continue.
		NavController navController = null;

		if (item == null) {
			throw new NullPointerException();
		} else {
			ActivityAdapter listAdapter = this.adapter; //activity列表
			if (listAdapter != null) {
				//取出长按选中的活动
				List<Activity> activities = adapter.getCurrentList();
				Activity selected = activities.get(adapter.selectedPosition);
				if (selected == null) {
					return false;
				} else {
					Bundle args;
					switch (item.getItemId()) {
						case R.id.list_context_detail: { //进入到活动详情
							args = new Bundle();
							// Without an id no activity_id is put, and the target screen gets only
							// the op flag.
							if (selected.getId() != null) {
								args.putInt("activity_id", selected.getId().intValue());
							}

							// Detail and edit both navigate to the create screen; "op" = "details"
							// is what tells the detail request apart.
							args.putString("op", "details");
							navController = NavHostFragment.findNavController(this);

							navController.navigate(R.id.action_navigation_home_to_createAttendanceFragment, args, null);
							this.getActivityViewModel().setLoggedIn(false);
							return false;
						}
						case R.id.list_context_edit: {
							//只有未上传的活动可以修改
							if (selected.getCheck() == null || selected.getCheck() != 0 ){
								Toast.makeText(requireActivity(), "已上传的活动不允许修改", Toast.LENGTH_LONG)
										.show();
								return false;
							}

							args = new Bundle();
							if (selected.getId() != null) {
								args.putInt("activity_id", selected.getId().intValue());
							}

							navController = NavHostFragment.findNavController(this);
							navController.navigate(R.id.action_navigation_home_to_createAttendanceFragment, args, null);
							this.getActivityViewModel().setLoggedIn(false);
							return false;
						}
						case R.id.list_context_delete: {
							// The prompt string is formatted with the activity name, and
							// DeleteConfirmDialog adds the Yes and No buttons.
							String prompt = this.getString(R.string.comfire_prompt, selected.getActivityName());
							DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(selected, this, item);
							AlertBuilder builder = AndroidDialogsKt.alert(this.requireActivity(), prompt, "删除", confirmDialog);
							builder.show();
							return false;
						}
						default:
							break;
					}
				}
			} else {
				throw new UninitializedPropertyAccessException("adapter");
			}
			return false;
		}
	}




	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (inflater != null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			return inflater.inflate(R.layout.fragment_home, container, false);
		} else {
			throw new NullPointerException();
		}
	}

	public void onDestroyView() {
		super.onDestroyView();
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	public void onResume() {

		super.onResume();
		// Marks the user as back on the list. The navigation paths above clear this flag before
		// leaving.
		this.getActivityViewModel().setLoggedIn(true);
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (menu == null) {
			throw new NullPointerException();
		} else if (v == null) {
			throw new NullPointerException();
		} else {
			// The menu is inflated only for the home list. Every view is still passed on to the
			// activity's own onCreateContextMenu.
			if (Intrinsics.areEqual(v, (RecyclerView) this.findCachedViewById(ViewIds.recyclerViewHome))) {
				android.app.Activity hostActivity = this.requireActivity();
				Intrinsics.checkExpressionValueIsNotNull(hostActivity, "requireActivity()");
				MenuInflater menuInflater = hostActivity.getMenuInflater();
				menuInflater.inflate(R.menu.home_list_context_menu, menu);
			}

			this.requireActivity().onCreateContextMenu(menu, v, menuInfo);
		}
	}

	//获取ViewModel
	public static final MainViewModel fragmentViewModel(HomeFragment fragment) {
		// Static accessor used by the anonymous listeners to reach the shared MainViewModel.
		return fragment.getActivityViewModel();
	}

	public final MainViewModel getActivityViewModel() {
		return (MainViewModel) this.activityViewModel.getValue();
	}

	public HomeFragment() {

		// Index 0 serves the list model and index 1 the main model. Both providers read from the
		// host activity, so neither Lazy may be read before the fragment is attached.
		KClass homeClass = Reflection.getOrCreateKotlinClass(ActivityListViewModel.class);
		Function0 homeStore = new ViewModelStoreProvider(0, this);
		Function0 homeFactory = new DefaultFactoryProvider(0, this);
		this.homeViewModel = new ViewModelLazy(homeClass, homeStore, homeFactory);
		KClass mainClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
		Function0 mainStore = new ViewModelStoreProvider(1, this);
		DefaultFactoryProvider mainFactory = new DefaultFactoryProvider(1, this);
		this.activityViewModel = new ViewModelLazy(mainClass, mainStore, mainFactory);
	}

}
