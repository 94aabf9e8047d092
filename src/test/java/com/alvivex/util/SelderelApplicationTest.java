/*
 * Exercises SelderelApplication.authenticate against the stub server that the rule provides. A
 * wrong password must fail and leave the server's message in LoginActivity.loginMessage. The right
 * password must fill the static token, user id and user details. The second test rewrites the
 * first seeded user's password in the stub's static list through reflection, so that only an
 * exact, correctly encoded password can sign in.
 */
package com.alvivex.util;

import com.alvivex.StubServerRule;
import com.alvivex.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelderelApplicationTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void authenticateSignsInWithTheRightPasswordOnly() throws Exception {
        SelderelApplication app = SelderelApplication.getInstance();

        assertFalse(app.authenticate("asha", "wrong", "", "", ""));
        assertEquals("Invalid username or password", LoginActivity.loginMessage);

        assertTrue(app.authenticate("asha", "asha123", "", "", ""));
        // The stub builds each token from the username, a dash and a random UUID, so only the
        // prefix can be checked.
        assertTrue(SelderelApplication.token.startsWith("asha-"));
        assertEquals("1", SelderelApplication.loggedInUserId);
        List<String> user = SelderelApplication.getLoggedInUserDetails();
        // Only the last seven entries are compared, so any fields the list holds ahead of them
        // don't affect the test.
        assertEquals(Arrays.asList("Asha", "Rao", "asha.rao@example.com", "020-2555-0101", "9800000101",
                "1990-04-12", "14 Lake Road, Pune"), user.subList(user.size() - 7, user.size()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void authenticateSendsAPasswordWithPlusAndAmpersandAsTyped() throws Exception {
        java.lang.reflect.Field users = stubserver.StubServer.class.getDeclaredField("users");
        users.setAccessible(true);
        ((List<Map<String, Object>>) users.get(null)).get(0).put("password", "as+ha&123");
        // The stub decodes an unescaped plus as a space and splits the body at a raw ampersand, so
        // either slip would make this assertion fail.
        assertTrue(SelderelApplication.getInstance().authenticate("asha", "as+ha&123", "", "", ""));
    }
}
