package com.symevex.yzfm.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.parser.GsonParserTool;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.symevex.yzfm.resultmodel.BookListResultModel;
import com.symevex.yzfm.resultmodel.ExcellentCoursesDetailResultModel;
import com.symevex.yzfm.resultmodel.ListenDetailResultModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paywall rules the models carry, on answers parsed the way the app parses them: what must
 * be bought, what is open without buying, and what may go into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallRulesTest {

    private static ListenDetailModel listen(String fields) throws Exception {
        return GsonParserTool.getInstance().<ListenDetailResultModel>parse(
                "{\"code\":100,\"msg\":\"\",\"data\":{" + fields + "}}", ListenDetailResultModel.class).getResult();
    }

    @Test
    public void aPaidItemNeedsBuyingAndOnlyBuyingOpensIt() throws Exception {
        ListenDetailModel paid = listen("\"isFree\":\"0\",\"promotionType\":\"1\",\"price\":\"19.9\",\"selfPrice\":\"9.9\",\"isbuy\":\"False\",\"goodStatus\":0");
        assertTrue(paid.needBuy());
        assertFalse(paid.isBuy());
        assertFalse(paid.freeToAddCart());
        assertEquals(9.9f, paid.getPriceInCart(), 0.001f);

        ListenDetailModel bought = listen("\"isFree\":\"0\",\"promotionType\":\"0\",\"price\":\"19.9\",\"isbuy\":\"true\"");
        assertTrue(bought.isBuy());
        assertTrue(bought.freeToAddCart());
        assertTrue(bought.needBuy());
        assertEquals(19.9f, bought.getPriceInCart(), 0.001f);

        ListenDetailModel member = listen("\"isFree\":\"0\",\"promotionType\":\"0\",\"price\":\"5\",\"goodStatus\":1");
        assertFalse(member.isBuy());
        assertTrue(member.freeToAddCart());
    }

    @Test
    public void freeAndLimitedFreeItemsOpenWithoutBuying() throws Exception {
        ListenDetailModel free = listen("\"isFree\":\"1\",\"promotionType\":\"0\",\"price\":\"12\",\"selfPrice\":\"6\"");
        assertTrue(free.isFree());
        assertFalse(free.needBuy());
        assertTrue(free.freeToAddCart());
        assertEquals(0f, free.getSelfPrice(), 0f);

        ListenDetailModel limitFree = listen("\"isFree\":\"0\",\"promotionType\":\"2\",\"price\":\"12\",\"selfPrice\":\"6\"");
        assertFalse(limitFree.isFree());
        assertFalse(limitFree.needBuy());
        assertTrue(limitFree.freeToAddCart());
        assertEquals(0f, limitFree.getPriceInCart(), 0f);
    }

    @Test
    public void coursesAndBookListsFollowTheSameRules() throws Exception {
        ExcellentCoursesDetailModel course = GsonParserTool.getInstance().<ExcellentCoursesDetailResultModel>parse(
                "{\"code\":100,\"data\":{\"isFree\":\"0\",\"promotionType\":\"1\",\"isBuyed\":\"true\"}}",
                ExcellentCoursesDetailResultModel.class).getResult();
        assertTrue(course.isBuy());
        assertTrue(course.freeToAddCart());
        ExcellentCoursesDetailModel unpaid = GsonParserTool.getInstance().<ExcellentCoursesDetailResultModel>parse(
                "{\"code\":100,\"data\":{\"isFree\":\"0\",\"promotionType\":\"1\",\"isBuyed\":\"false\"}}",
                ExcellentCoursesDetailResultModel.class).getResult();
        assertFalse(unpaid.isBuy());
        assertFalse(unpaid.freeToAddCart());

        List<BooklistViewModel> books = GsonParserTool.getInstance().<BookListResultModel>parse(
                "{\"code\":100,\"data\":{\"list\":[{\"isFree\":\"0\",\"promotionType\":\"0\",\"isBuyed\":true},"
                        + "{\"isFree\":\"0\",\"promotionType\":\"2\",\"isBuyed\":false}]}}",
                BookListResultModel.class).getResult().getList();
        assertTrue(books.get(0).needBuy());
        assertTrue(books.get(0).freeToAddCart());
        BooklistViewModel limitFreeBook = books.get(1);
        assertFalse(limitFreeBook.needBuy());
        assertTrue(limitFreeBook.freeToAddCart());
    }

    @Test
    public void masterCoursesShowThePromotionPriceBesideTheOriginal() throws Exception {
        BigCourseModel promoted = GsonParserTool.getInstance().<BigCourseModel>parse(
                "{\"isFree\":\"0\",\"promotionType\":1,\"price\":\"19.9\",\"selfPrice\":\"9.9\"}", BigCourseModel.class);
        assertFalse(promoted.isFree());
        assertEquals("9.9", promoted.getShowPrice());
        assertEquals("19.9", promoted.getOriPrice());
        BigCourseModel plain = GsonParserTool.getInstance().<BigCourseModel>parse(
                "{\"isFree\":\"1\",\"promotionType\":0,\"price\":\"19.9\",\"selfPrice\":\"9.9\"}", BigCourseModel.class);
        assertTrue(plain.isFree());
        assertEquals("19.9", plain.getShowPrice());
    }
}
