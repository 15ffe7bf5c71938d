/*
 * Checks, without any screen, how RouterRequest and UrlParser split a link into a method name,
 * params and callback. It also checks which urls UrlRouter accepts at all.
 */
package com.obtenia.ydl_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtenia.ydl_router.manager.UrlRouter;
import com.obtenia.ydl_router.request.RouterRequest;
import com.obtenia.ydl_router.url.UrlParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How router urls are taken apart before a page is opened. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routerUrlNamesItsMethodParamsAndCallback() {
        // The method joins host and path with an underscore (confide/home becomes confide_home).
        // params and callback are read from the query.
        RouterRequest given = new RouterRequest("ydl-user://confide/home?params={\"id\":3}&callback=done");
        assertEquals("confide_home", given.getMethod());
        assertEquals("{\"id\":3}", given.getParams());
        assertEquals("done", given.getCallBack());

        // With no params key, the decoded url value is wrapped into a JSON object, and a missing
        // callback reads as "".
        RouterRequest query = new RouterRequest("ydl-user://h5/h5?url=https%3A%2F%2Fm.example%2Fa%3Fb%3D1");
        assertEquals("h5_h5", query.getMethod());
        assertEquals("{\"url\":\"https://m.example/a?b=1\"}", query.getParams());
        assertEquals("", query.getCallBack());
    }

    @Test
    public void onlyAppSchemesAndWebPagesAreRouted() {
        // null, empty and ftp urls are refused; only the app scheme and https pages return true.
        assertFalse(UrlRouter.Companion.router(null));
        assertFalse(UrlRouter.Companion.router(""));
        assertFalse(UrlRouter.Companion.router("ftp://files.example/a"));
        assertTrue(UrlRouter.Companion.router("ydl-user://tests/home"));
        assertTrue(UrlRouter.Companion.router("https://m.example/page"));
    }

    @Test
    public void navigatorLinksNameAPageAWebPageOrAnotherApp() {
        UrlParser page = new UrlParser("x://ceshi/list?params=%7B%22a%22%3A1%7D");
        assertEquals("ceshi_list", page.getMethod());
        assertEquals("{\"a\":1}", page.getParams());
        // A trailing quote after the path is dropped from the method.
        assertEquals("ceshi_list", new UrlParser("x://ceshi/list\"").getMethod());

        UrlParser web = new UrlParser("x://h5?url=https%3A%2F%2Fm.example%2Fa");
        assertEquals("h5", web.getMethod());
        // UrlParser writes the wrapped url with single quotes, unlike RouterRequest's double
        // quotes.
        assertEquals("{'url':'https://m.example/a'}", web.getParams());
        assertFalse(web.isOtherApp());

        // On the app host, params is decoded into another app's uri, and no method is set.
        UrlParser app = new UrlParser("x://app?params=other%3A%2F%2Fopen");
        assertTrue(app.isOtherApp());
        assertEquals("other://open", app.getOtherAppUri().toString());
        assertNull(app.getMethod());
    }
}
