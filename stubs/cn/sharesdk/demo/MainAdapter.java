/* Stand-in for the share demo's menu adapter. */
package cn.sharesdk.demo;

import m.framework.ui.widget.slidingmenu.MenuAdapter;
import m.framework.ui.widget.slidingmenu.SlidingMenu;

public class MainAdapter extends MenuAdapter {
	public MainAdapter(SlidingMenu menu) {
		super(menu);
	}
}
