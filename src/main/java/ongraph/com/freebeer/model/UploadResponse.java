package ongraph.com.freebeer.model;

/**
 * Reply to the picture upload. Retrofit converts it directly, so the names must match the JSON.
 */
public class UploadResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * file_url is loaded at once as a preview; file_name is what later requests send back as
     * profileimage.
     */
    public static class Data {

        private String file_url;
        private String file_name;

        public String getFile_url() {
            return file_url;
        }

        public String getFile_name() {
            return file_name;
        }
    }
}
