/*
 * Serializable holder for one promotion with Lombok accessors; PromotionDao passes columns to its
 * all-arguments constructor in this field order, so the fields must keep that order.
 */
package br.com.fenlerel.storage.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Entity mapped to table "PROMOTION": the promotions last downloaded, shown when offline.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Promotion implements Serializable {

    private Long id;
    private String title;
    private String subTitle;
    private String photoPath;
    private String description;
}
