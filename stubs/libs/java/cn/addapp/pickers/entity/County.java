// Stand-in for the cn.addapp pickers county entity: {"areaName": ...} in city.json.
package cn.addapp.pickers.entity;

public class County extends Area {
}
