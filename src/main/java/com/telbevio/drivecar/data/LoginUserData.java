/*
 * List of entries with an avatar, a nickname and a count. LoginUserBean is non-static, so its
 * instances need an enclosing LoginUserData.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class LoginUserData {

    public List<LoginUserBean> list;


    public class LoginUserBean{

        public String avatar;
        public String nickname;
        public int nums;

    }

}
