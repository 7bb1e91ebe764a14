/* Stand-in for the sliding menu's adapter base class. */
package m.framework.ui.widget.slidingmenu;

public class MenuAdapter {
	protected final SlidingMenu menu;

	public MenuAdapter(SlidingMenu menu) {
		this.menu = menu;
	}
}
