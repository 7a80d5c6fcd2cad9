package app.attendance.base;

import androidx.fragment.app.Fragment;

// Fragment基类
public abstract class BaseFragment extends Fragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 页面启动时回调子类
        onFragmentStart();
    }

    /**
     * 页面启动
     */
    public void onFragmentStart() {

    }

}
