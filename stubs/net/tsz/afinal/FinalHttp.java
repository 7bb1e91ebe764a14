/* Stand-in for the afinal library's FinalHttp: the app only constructs it. */
package net.tsz.afinal;

public class FinalHttp {
}
