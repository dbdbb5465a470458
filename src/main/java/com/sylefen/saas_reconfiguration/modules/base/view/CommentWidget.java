package com.sylefen.saas_reconfiguration.modules.base.view;

/**
 * The comment input's stored pieces. DraftDBVo is one unsent comment, kept in the local database
 * under the id of the thing being commented on.
 */
public class CommentWidget {

    public static class DraftDBVo {

        /** id of the commented object; the row key */
        public String id;
        public String content;

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
