/*
 * Serializable plain holder for a notification's title, content, link and photo path, keyed by a
 * Long id, with Lombok-generated getters, setters and constructors.
 */
package br.com.fenlerel.storage.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Entity mapped to table "NOTIFICATION": a notification received by push or downloaded.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Notification implements Serializable {

    private Long id;
    private String title;
    private String content;
    private String url;
    private String photoPath;
}
