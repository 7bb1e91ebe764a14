package mycom.widget.PullToRefreshWebView;

/**
 * Interface class which denotes the layout which is displayed when pulling to
 * Refresh.... or Release to Refresh....
 * 
 */
public interface ILoadingLayout {

	/** Enum for current state of Layout */
	public enum State {
		/**
		 * When the UI is in a state which means that user is not interacting
		 * with the Pull-to-Refresh function.
		 */
		NONE,

		/**
		 * [No Use] When the UI is in a state which means that the
		 * Pull-to-Refresh function is disabled.
		 */
		RESET,

		/**
		 * When the UI is being pulled by the user, but has not been pulled far
		 * enough so that it refreshes when released.
		 */
		PULL_TO_REFRESH,

		/**
		 * When the UI is being pulled by the user, and <strong>has</strong>
		 * been pulled far enough so that it will refresh when released.
		 */
		RELEASE_TO_REFRESH,

		/** When the UI is currently refreshing, caused by a pull gesture. */
		REFRESHING,
		
		/** [No Use] */
		@Deprecated
		LOADING,
		
		/** When there is no more data to load. */
		NO_MORE_DATA
		
	}

	/**
	 * Get the current state that this Loading Layout is in
	 */
	public State getState();

	/**
	 * Set the state of Loading Layout
	 * 
	 * @param state
	 *            - State to set view to
	 */
	public void setState(State state);

	/**
	 * Callback method invoked when the Pull can be seen to change. This method
	 * is used to update any internal Views. The state of the layout, when this
	 * method is used can only be either State.PULL_TO_REFRESH or
	 * State.RELEASE_TO_REFRESH. It will be State.RESET if it has just been
	 * created and this method has not yet been used.
	 * 
	 * @param scale
	 *            - Float representing the scale from 0.0f to 1.0f which is the
	 *            current pull amount
	 */
	public void onPull(float scale);

	/**
	 * Get the amount of space taken by this view.
	 * 
	 * @return The number of pixels taken up by this view.
	 */
	public int getContentSize();

}
