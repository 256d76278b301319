/*
 * Four plain strings, type, app_id, path and scene, which are null until set.
 */
package com.telbevio.drivecar.data;

public class MiniData {

    public String type;
    public String app_id;
    public String path;
    public String scene;
}
