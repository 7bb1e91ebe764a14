/* Stand-in for the share demo's page: it is shown inside the sliding menu it is given. */
package cn.sharesdk.demo;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

public class DemoPage {
	public final SlidingMenu menu;

	public DemoPage(SlidingMenu menu) {
		this.menu = menu;
	}
}
