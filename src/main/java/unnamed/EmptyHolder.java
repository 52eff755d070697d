package unnamed;

/**
 * 一个empty holder类，相当于一个空容器
 * 
 */
public final class EmptyHolder
{

}
