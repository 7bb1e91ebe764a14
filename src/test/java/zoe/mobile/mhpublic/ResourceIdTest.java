/*
 * Reads the R.java that aapt generated at build time, keeps track of the nested class each
 * constant belongs to, and compares each id with three committed R classes. Only the app's own R
 * must contain every constant.
 */
package zoe.mobile.mhpublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** aapt's own R must give every resource that exists the id that the committed R classes use. */
public class ResourceIdTest {

	@Test
	public void aaptGivesEachResourceItsCommittedId() throws Exception {
		String generated = new String(Files.readAllBytes(Paths.get("target/generated-r/zoe/mobile/mhpublic/R.java")), "UTF-8");
		// Group 1 matches a nested class header. Groups 2 and 3 match a constant's name and
		// hexadecimal value, which belong to the last header seen.
		Matcher m = Pattern.compile("class (\\w+) \\{|int (\\w+)=(0x[0-9a-f]+);").matcher(generated);
		String type = null;
		int checked = 0;
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
				continue;
			}
			int id = Integer.decode(m.group(3));
			for (String r : new String[] {"zoe.mobile.mhpublic.R", "com.fenvenix.zoecorelib.R", "cn.sharesdk.R"}) {
				try {
					assertEquals(r + "." + type + "." + m.group(2), Class.forName(r + "$" + type).getField(m.group(2)).getInt(null), id);
				} catch (ClassNotFoundException | NoSuchFieldException e) {
					assertTrue(r + " lacks " + type + "." + m.group(2), !r.startsWith("zoe"));
				}
			}
			checked++;
		}
		// Over 60 checks show that the pattern actually matched the file, instead of passing on
		// zero matches.
		assertTrue(checked > 60);
	}
}
