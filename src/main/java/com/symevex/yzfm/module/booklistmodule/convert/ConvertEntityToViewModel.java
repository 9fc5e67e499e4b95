/*
 * Builds the book-list detail screen model from a BookDetailEntity. The header fields are copied
 * into one BooklistViewModel, and the listen list is passed through as is. The guess-you-like
 * entries are reduced to grid items that hold only an id and a thumbnail icon URL. The booklist
 * field of the result is never set here.
 */
package com.symevex.yzfm.module.booklistmodule.convert;

import com.framework.utils.Util;
import com.symevex.yzfm.bean.BookDetailEntity;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookDetailModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookInGridModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 实体类转视图数据类
 */
public class ConvertEntityToViewModel {

    /**
     * Expects a non-null entity, since every step reads from it.
     */
    public BookDetailModel convert(BookDetailEntity entity) {
        BookDetailModel model = new BookDetailModel();

        BooklistViewModel detail = new BooklistViewModel();
        detail.setId(entity.getId());
        detail.setBookCount(entity.getBookCount());
        detail.setListDesc(entity.getListDesc());
        detail.setName(entity.getName());
        detail.setPrice(entity.getPrice());
        detail.setSelfPrice(entity.getSelfPrice());
        detail.setThumb(entity.getThumb());
        detail.setThumbIcon(entity.getThumbIcon());
        detail.setStartTime(entity.getStartTime());
        detail.setEndTime(entity.getEndTime());
        detail.setOrderNum(entity.getOrderNum());
        detail.setPromotionType(entity.getPromotionType());
        detail.setBuyed(entity.isBuyed());
        detail.setGoodStatus(entity.getGoodStatus());
        detail.setMemberStatus(entity.getMemberStatus());
        detail.setBlackAuth(entity.isBlackAuth());

        model.setBook(detail);
        model.setListenVolice(entity.getBookList());


        // The grid list is created up front so the model always gets a list; when Util.isNotEmpty
        // rejects the guess list, the grid stays empty rather than null.
        List<BookInGridModel> gridModels = new ArrayList<>();

        if (Util.isNotEmpty(entity.getGuessFav())) {
            for (int i = 0; i < entity.getGuessFav().size(); i++) {
                BookInGridModel guessModel = new BookInGridModel();
                BooklistViewModel entityModel = entity.getGuessFav().get(i);

                // Each grid cell gets only the id and the small thumbIcon, not thumb.
                guessModel.id = entityModel.getId();
                guessModel.imgUrl = entityModel.getThumbIcon();
                gridModels.add(guessModel);
            }
        }
        model.setBookInGridModels(gridModels);

        return model;
    }

}
