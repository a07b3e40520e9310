/*
 * Checks that NetworkManager's POST and GET builders reach the server and that ObjectObserver
 * parses the goods_detail object into a caller's own class or passes on the server's error
 * message. Each test waits until either field is set. A reply on the wrong path therefore still
 * ends the wait and fails the assertions instead of timing out.
 */
package com.zalsatec.basic;

import android.support.annotation.Nullable;

import com.zalsatec.TestShop;
import com.zalsatec.basic.data.http.NetworkManager;
import com.zalsatec.basic.data.http.observer.ObjectObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends TestShop {

    /**
     * Field names follow the response keys; only these two are read from the goods detail.
     */
    public static class Goods {
        String goods_name;
        String price;
    }

    /**
     * JUnit makes a new instance for each test, so both fields start null.
     */
    private Goods goods;
    private String error;

    private ObjectObserver<Goods> observer() {
        return new ObjectObserver<Goods>("goodsDetail", "goods_detail", Goods.class) {
            @Override
            protected void onSuccess(@Nullable Goods g) {
                goods = g;
            }

            @Override
            protected void onErrorCode(String e) {
                error = e;
            }
        };
    }

    @Test
    public void postParsesIntoCallersType() throws Exception {
        NetworkManager.getInstance().postKeyValue().url("api.php")
                .param("method", "System.Goods.goodsDetail").param("goods_id", "2")
                .execute().subscribe(observer());
        TestShop.await(() -> goods != null || error != null);
        assertNull(error);
        assertEquals("Oolong tea 500g", goods.goods_name);
        assertEquals("88.00", goods.price);
    }

    @Test
    public void getParsesIntoCallersType() throws Exception {
        NetworkManager.getInstance().get().url("api.php")
                .query("method", "System.Goods.goodsDetail").query("goods_id", "1")
                .execute().subscribe(observer());
        TestShop.await(() -> goods != null || error != null);
        assertNull(error);
        assertEquals("Green tea 250g", goods.goods_name);
    }

    @Test
    public void serverErrorCodeReachesErrorPath() throws Exception {
        // Goods id 404 is the one the server answers with an error code and message.
        NetworkManager.getInstance().postKeyValue().url("api.php")
                .param("method", "System.Goods.goodsDetail").param("goods_id", "404")
                .execute().subscribe(observer());
        TestShop.await(() -> goods != null || error != null);
        assertNull(goods);
        assertEquals("商品不存在", error);
    }
}
