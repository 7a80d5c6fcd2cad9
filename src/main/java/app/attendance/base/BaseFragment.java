/*
 * Gives fragments an onFragmentDestroyView hook, empty by default, that runs after Fragment's own
 * onDestroyView finishes, for subclasses to override.
 */
package app.attendance.base;

import androidx.fragment.app.Fragment;

// Fragment基类
public abstract class BaseFragment extends Fragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 页面销毁时回调子类
        onFragmentDestroyView();
    }

    /**
     * 页面销毁
     */
    public void onFragmentDestroyView() {

    }

}
