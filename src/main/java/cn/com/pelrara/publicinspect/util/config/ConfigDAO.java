/*
 * Declares a class in the settings package that has no members.
 */
package cn.com.pelrara.publicinspect.util.config;

public class ConfigDAO
{
}
