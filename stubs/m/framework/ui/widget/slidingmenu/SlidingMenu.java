/* Stand-in for the share demo's sliding menu: a view that keeps the looks it is set up with. */
package m.framework.ui.widget.slidingmenu;

import android.app.Activity;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public int itemDownRes, itemReleaseRes, menuBackgroundRes, titleHeight, bodyBackgroundRes, shadowRes, dividerRes;
	public MenuAdapter adapter;

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	public void setMenuItemBackground(int downRes, int releaseRes) {
		itemDownRes = downRes;
		itemReleaseRes = releaseRes;
	}

	public void setMenuBackground(int res) {
		menuBackgroundRes = res;
	}

	public void setTtleHeight(int height) {
		titleHeight = height;
	}

	public void setBodyBackground(int res) {
		bodyBackgroundRes = res;
	}

	public void setShadowRes(int res) {
		shadowRes = res;
	}

	public void setMenuDivider(int res) {
		dividerRes = res;
	}

	public void setAdapter(MenuAdapter menuAdapter) {
		adapter = menuAdapter;
	}
}
