/*
 * Pair of a server host and a port, both kept as strings.
 */
package com.lanreto.cn.model;

public class IpSet {
    public String ip;
    public String port;

    public IpSet(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }
}
