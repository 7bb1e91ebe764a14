/* Stand-in for the share demo's Laiwang platform class: only registered by the app. */
package cn.sharesdk.demo;

public class Laiwang {
}
