package android.support.v4.app;

/**
 * DialogFragment whose show commits allowing state loss, so a dialog asked for while the
 * activity is saving its state is still shown instead of throwing.
 */
public class MyDialogFragment extends DialogFragment {

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        mShownByMe = true;
        transaction.add(this, tag);
        mViewDestroyed = false;
        mBackStackId = transaction.commitAllowingStateLoss();
        return mBackStackId;
    }
}
