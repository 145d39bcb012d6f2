/*
 * A mutable bean with a getter and setter for every field, so a JSON library can fill it through
 * bean properties. The nested ResultBean carries only the image string. Read status before
 * touching result.
 */
package com.edu.best.Enerty;

/**
 * Reply of the avatar upload, parsed with fastjson: status 1 with result.image the stored path.
 */
public class UploadHeadEnerty {
    private int status;
    private String errmsg;
    /**
     * Null when the reply has no result object, for example on a failed upload.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so a parser can build it without an enclosing UploadHeadEnerty instance.
     */
    public static class ResultBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
